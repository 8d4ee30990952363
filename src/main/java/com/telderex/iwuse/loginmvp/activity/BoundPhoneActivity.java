/*
 * Collects a phone number and verification code and hands them to BindPhonePresenterImpl, which
 * reports back through the RegisterNavigator callbacks. The intent extra "WhereInto" decides
 * whether the back arrow or the skip link is shown. The extra "ShouldGoToEditUser" decides whether
 * skipping or pressing Back opens EditUserInforActivity before this screen finishes. showTab and
 * closeView move the verification-code button into a countdown state and back again. The presenter
 * is created in initViews and released in onDestroy.
 */
package com.telderex.iwuse.loginmvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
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
import com.telderex.iwuse.loginmvp.model.BoundPhoneCondition;
import inject.ViewInjector;
import login.thirdparty.BindPhonePresenter;
import login.thirdparty.BindPhonePresenterImpl;

/**
 * 绑定手机号
 */
public class BoundPhoneActivity extends BaseActivity implements RegisterNavigator {

	@ViewInject(value = R.id.cet_phone)
	private CustomEditText phoneInput;// 手机号
	@ViewInject(value = R.id.cet_verifycode)
	private CustomEditText verifyCodeInput;// 验证码
	@ViewInject(value = R.id.cet_password)
	private CustomEditText passwordInput;// 密码
	@ViewInject(value = R.id.cet_repassword)
	private CustomEditText rePasswordInput;// 重复密码
	@ViewInject(value = R.id.btn_getverifycode)
	private Button verifyCodeButton;
	@ViewInject(value = R.id.tv_bound_hint)
	private TextView hintView;// 提示
	@ViewInject(value = R.id.tv_jump)
	private TextView skipView;
	@ViewInject(value = R.id.tv_title)
	private TextView titleView;
	@ViewInject(value = R.id.iv_back)
	private ImageView backView;

	/**
	 * Created in initViews, so clicks and callbacks rely on onCreate having run first.
	 */
	private BindPhonePresenter presenter;
	/**
	 * Read once from the launching intent, and false when the extra is absent.
	 */
	private boolean shouldEditUser = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bound_phone);
		ViewInjector.inject(this);
		initViews();
	}

	private void initViews() {
		hintView.setText("为了提升您的帐号维权，建议您绑定手机号");
		// Calling equals on the constant keeps this false instead of throwing when the extra is
		// missing. Only the "AccountSafe" entry hides the skip link.
		if ("AccountSafe".equals(getIntent().getStringExtra("WhereInto"))) {
			backView.setVisibility(View.VISIBLE);
			skipView.setVisibility(View.GONE);
		} else {
			backView.setVisibility(View.GONE);
		}
		shouldEditUser = getIntent().getBooleanExtra("ShouldGoToEditUser", false);
		titleView.setText(getString(R.string.bound_phone));
		presenter = new BindPhonePresenterImpl(this);
	}

	@OnClick(value = { R.id.btn_getverifycode, R.id.btn_bound, R.id.tv_jump, R.id.iv_back })
	public void onLoginClickListener(View view) {
		if (StringUtils.isFastClick())
			return;
		switch (view.getId()) {
		case R.id.btn_getverifycode:
			// Unlike the bind case below, the number is passed on untrimmed.
			String phone = phoneInput.getText().toString();
			presenter.requestVerifyCode(phone);
			break;
		case R.id.btn_bound:
			BoundPhoneCondition boundCondition = new BoundPhoneCondition();
			boundCondition.phone = phoneInput.getText().toString().trim();
			boundCondition.phoneCode = verifyCodeInput.getText().toString().trim();
			presenter.bindPhone(boundCondition);
			break;
		case R.id.tv_jump:
			if (shouldEditUser) {
				Intent intent = new Intent(this, EditUserInforActivity.class);
				intent.putExtra("ShouldShowRecommendTalent", true);
				startActivity(intent);
			}
			// Finishes whether or not the edit screen was started, so this screen never stays on
			// the back stack after a skip.
			finish();
			break;
		case R.id.iv_back:
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean goTomain = true;
		// Only the first Back event of a press is handled here, and returning true consumes it.
		// Repeats and other keys fall through to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (shouldEditUser) {
				Intent intent = new Intent(this, EditUserInforActivity.class);
				intent.putExtra("ShouldShowRecommendTalent", true);
				startActivity(intent);
			}
			finish();
		} else {
			goTomain = super.onKeyDown(keyCode, event);
		}
		return goTomain;
	}

	@Override
	public void showTab(int position) {
		// The button stays unclickable until closeView restores it. The given count is formatted
		// into R.string.verifycode_timetask, so for example 45 fills that string's placeholder
		// with 45.
		verifyCodeButton.setClickable(false);
		String retryTimes = String.format(getString(R.string.verifycode_timetask), position);
		verifyCodeButton.setText(retryTimes);
	}

	@Override
	public void showPage(int resId) {
		showToast(resId);
	}

	@Override
	public void closeView() {
		// Undoes every change showTab made, so a new code can be requested.
		verifyCodeButton.setVisibility(View.VISIBLE);
		verifyCodeButton.setClickable(true);
		verifyCodeButton.setText(getString(R.string.getverifycode));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the presenter created in initViews.
		presenter.release();
	}

	@Override
	public void onReady() {
	}

	@Override
	public void openRecommendTalent() {
		// Only finishes this screen; no further screen is opened here.
		finish();
	}
}
