/*
 * Signs the user in with phone and password through LoginPresenterImpl, or with QQ, WeChat or
 * Weibo through ThirdLoginPresenterImpl, and forwards every activity result to that third-party
 * helper. After login the presenter calls back one of three methods. setLoading may open
 * BoundPhoneActivity. openRecommendTalent opens EditUserInforActivity with the recommend flag.
 * closeView returns RESULT_OK. When the screen was started with "CancelGoToHome", destroying it
 * posts a ResultEvent on EventBus.
 */
package com.telderex.iwuse.loginmvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.widget.CustomEditText;
import com.telderex.iwuse.constants.EventCodes;
import com.telderex.iwuse.user.UserBackPasswordActivity;
import app.home.event.ResultEvent;
import inject.ViewInjector;
import login.thirdparty.LoginPresenter;
import login.thirdparty.LoginPresenterImpl;
import login.thirdparty.ThirdLoginHandler;
import login.thirdparty.ThirdLoginPresenterImpl;

import de.greenrobot.event.EventBus;

/**
 * 用户登录页面
 */
public class LoginActivity extends BaseActivity implements RegisterView, ProgressView {
	private static final String TAG = LoginActivity.class.getSimpleName();
	@ViewInject(value = R.id.tv_title)
	private TextView titleView;
	@ViewInject(value = R.id.tv_right_new)
	private TextView registerView;// 注册
	@ViewInject(value = R.id.iv_back)
	private ImageView backView;
	@ViewInject(value = R.id.edt_userid)
	private CustomEditText userIdInput;// 手机号码
	@ViewInject(value = R.id.edt_password)
	private CustomEditText passwordInput;// 密码
	@ViewInject(value = R.id.btn_login)
	private Button loginButton;// 登录
	@ViewInject(value = R.id.txt_forgetuserinfo)
	private TextView forgetPasswordView;// 忘记密码
	private ThirdLoginHandler oauthHelper;
	private LoginPresenter loginPresenter;
	/**
	 * Read from the intent in initViews, and false by default.
	 */
	private boolean cancelToHome = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_login);
		ViewInjector.inject(this);
		initViews();
	}

	private void initViews() {
		cancelToHome = getIntent().getBooleanExtra("CancelGoToHome", false);
		titleView.setText(getString(R.string.login));
		registerView.setVisibility(View.VISIBLE);
		registerView.setText(getString(R.string.regist));
		loginPresenter = new LoginPresenterImpl(this);
		// The same request type 589829 is written to EventCodes.oauthRequestType before each
		// third-party login.
		oauthHelper = new ThirdLoginPresenterImpl(this, this, 589829);

	}

	@OnClick(value = { R.id.iv_back, R.id.itv_oauth_qq, R.id.itv_oauth_weibo, R.id.txt_forgetuserinfo, R.id.btn_login, R.id.itv_oauth_wx, R.id.tv_right_new })
	public void onLoginClickListener(View view) {
		if (StringUtils.isFastClick())
			return;
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.itv_oauth_qq:
			// Set before every third-party login so that the global value matches the one given to
			// the helper.
			EventCodes.oauthRequestType = 589829;
			oauthHelper.loginQQ(this);
			break;
		case R.id.itv_oauth_wx:
			EventCodes.oauthRequestType = 589829;
			oauthHelper.loginWeChat();
			break;
		case R.id.itv_oauth_weibo:
			EventCodes.oauthRequestType = 589829;
			oauthHelper.loginWeibo(this);
			break;
		case R.id.txt_forgetuserinfo:
			// Request code 3000. Its result goes to oauthHelper like every other result, and
			// nothing here handles it separately.
			startActivityForResult(new Intent(this, UserBackPasswordActivity.class), 3000);
			break;
		case R.id.btn_login:
			String phone = userIdInput.getText().toString();
			String password = passwordInput.getText().toString();
			// Password login passes LoginPresenterImpl.TYPE_VERIFY_CODE as the type, and neither
			// field is trimmed here.
			loginPresenter.login(phone, password, LoginPresenterImpl.TYPE_VERIFY_CODE);
			break;
		case R.id.tv_right_new:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		}
	}

	@Override
	public void closeView() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Posted before super.onDestroy however the screen closes, including after a successful
		// login.
		if (cancelToHome) {
			ResultEvent event = new ResultEvent();
			event.code = 132102;
			EventBus.getDefault().post(event);
		}
		loginPresenter.release();
		oauthHelper.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result reaches the third-party helper, whatever its request code.
		oauthHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onReady() {
	}

	@Override
	public void setLoading(boolean isNeedBoundPhone, boolean shouldEditUser) {
		// BoundPhoneActivity opens only when isNeedBoundPhone is false. It gets ShouldGoToEditUser
		// only when shouldEditUser is also false, so (false, false) opens it with the extra. With
		// isNeedBoundPhone true, this screen just finishes.
		if (!isNeedBoundPhone) {
			Intent intent = new Intent(this, BoundPhoneActivity.class);
			if (!shouldEditUser) {
				intent.putExtra("ShouldGoToEditUser", true);
			}
			startActivity(intent);
		}
		finish();
	}

	@Override
	public void openRecommendTalent() {
		// This screen is not finished here and stays open underneath.
		Intent intent = new Intent(this, EditUserInforActivity.class);
		intent.putExtra("ShouldShowRecommendTalent", true);
		startActivity(intent);
	}
}
