/*
 * Runs a password-recovery flow: the user enters a mobile number, requests a verification code,
 * then submits the number and code to the user service for a reset. Both requests go through
 * AppContext's user service. Their results return as UserTaskEvents on the main thread, where the
 * response code picks the prompt and, on a successful reset, the result returned to the caller.
 * Requesting a code starts a 60-second countdown handler. initViews shows the verify-code step and
 * hides the reset-password step.
 */
package com.telderex.iwuse.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.widget.CustomEditText;
import com.telderex.iwuse.common.widget.ToastHelper;
import com.telderex.iwuse.user.model.UserInfo;

import inject.ViewInjector;

import de.greenrobot.event.EventBus;

import api.ApiResponse;

import event.UserTaskEvent;

public class UserBackPasswordActivity extends BaseActivity {
	@ViewInject(R.id.tv_title)
	private TextView titleView;

	//验证码步骤布局
	@ViewInject(R.id.lay_switch_verifycode)
	private LinearLayout verifyCodeSwitchLayout;

	@ViewInject(R.id.txt_userid)
	private CustomEditText userIdEdit;

	//获取验证码
	@ViewInject(R.id.btn_getverifycode)
	Button getVerifyCodeButton;

	@ViewInject(R.id.txt_verifycode)
	private CustomEditText verifyCodeEdit;

	//下一步
	@ViewInject(R.id.btn_next)
	private Button nextButton;

	//重置密码
	@ViewInject(R.id.txt_password)
	private CustomEditText passwordEdit;

	@ViewInject(R.id.txt_repassword)
	private CustomEditText rePasswordEdit;

	//重置密码，确认
	@ViewInject(R.id.btn_confirm)
	private Button confirmButton;

	@ViewInject(R.id.lay_switch_getbackpwd)
	private LinearLayout getBackPwdSwitchLayout;

	/**
	 * Reset to 60 on each code request and set to 0 when sending fails.
	 */
	int countdownSeconds = 60; //倒计时秒数

	/**
	 * Created lazily on the first code request and reused for later ones.
	 */
	private Handler countdownHandler = null;

	/**
	 * 创建Activity时，自动回调此方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_user_getbackpassword);
		ViewInjector.inject(this);

		EventBus.getDefault().register(this);
		initViews();
	}

	private void initViews() {
		titleView.setText(getResources().getString(R.string.getbackpwd));

		verifyCodeSwitchLayout.setVisibility(View.VISIBLE);
		nextButton.setVisibility(View.VISIBLE);
		getBackPwdSwitchLayout.setVisibility(View.GONE);
		confirmButton.setVisibility(View.GONE);
	}



	/**
	 * 点击监听器
	 *
	 * @param view
	 */
	@OnClick({R.id.iv_back,
			R.id.btn_getverifycode, R.id.btn_next, R.id.btn_confirm})
	public void handeClickListener(View view) {
		String mobileStr;
		switch (view.getId()) {
			case R.id.btn_getverifycode: //获取验证码
				mobileStr = userIdEdit.getText().toString();
				if (checkMobile(mobileStr)) {
					//发送验证码
					startCountdown();
					AppContext.getInstance().userService.sendVerifyCode(mobileStr);
					showLoading();
				}
				break;
			case R.id.iv_back:
				finish();
				break;
			case R.id.btn_confirm: //重置密码
				String pwStr = passwordEdit.getText().toString();
				String rePassword = rePasswordEdit.getText().toString();
				// Only checks that the two entries are non-empty and equal before showing success
				// and closing. This path makes no service call.
				if (pwStr != null && !"".equals(pwStr) && pwStr.equals(rePassword)) {
					new ToastHelper(this).show(R.string.prompt_changepassword_success, Toast.LENGTH_LONG);
					finish();
				} else {
					new ToastHelper(this).show(R.string.prompt_changepassword_failed, Toast.LENGTH_LONG);
				}
				break;

			case R.id.btn_next: // 下一步
				mobileStr = userIdEdit.getText().toString();
				String code = verifyCodeEdit.getText().toString();
				// A bad number shows checkMobile's own toast and then the phone-error toast.
				if (!checkMobile(mobileStr)) {
					new ToastHelper(this).show(R.string.prompt_phone_error, Toast.LENGTH_SHORT);
					return;
				} else if (TextUtils.isEmpty(code) || code.length() < 4) {
					new ToastHelper(this).show(R.string.prompt_verifycode_error, Toast.LENGTH_SHORT);
					return;
				}
				//提交验证码
				UserInfo user = new UserInfo();
				user.mobile = mobileStr;
				user.verifyCode = code;
				AppContext.getInstance().userService.resetPassword(user);
				showLoading();
				break;
			default:
				break;
		}
	}

	/**
	 * 开始倒计时
	 */
	private void startCountdown() {
		countdownSeconds = 60;
		if (countdownHandler == null) {
			countdownHandler = new VerifyCodeCountdownHandler(this);
		}
		countdownHandler.sendEmptyMessage(11237769);
	}

	private boolean checkMobile(String mobileStr) {
		// Accepts any 11-character string starting with "1". For example, 13800000000 passes and
		// 1380000000 (10 characters) fails, because only the prefix and length are checked.
		if (mobileStr == null || "".equals(mobileStr)
				|| !mobileStr.startsWith("1") || mobileStr.length() != 11) {
			new ToastHelper(this).show(R.string.prompt_mobile_error, Toast.LENGTH_LONG);
			return false;
		}
		return true;
	}

	/**
	 * 处理验证码发送及重置密码的结果
	 *
	 * @param event
	 */
	public void onEventMainThread(UserTaskEvent event) {
		switch (event.code) {
			case 328963:		//发送验证码
				hideLoading();
				ApiResponse response = (ApiResponse)event.data;
				// A null response shows an unknown error. Code 200 is success, and any other code
				// shows the send-failed prompt and sets the counter to 0.
				if (response == null) {
					new ToastHelper(this).show(R.string.unknown_error, Toast.LENGTH_SHORT);
				} else if (response.code == 200) {
					new ToastHelper(this).show(R.string.prompt_verifycode_sendsuc, Toast.LENGTH_SHORT);
				} else {
					new ToastHelper(this).show(R.string.prompt_verifycode_sendfailed, Toast.LENGTH_SHORT);
					countdownSeconds = 0;
				}
				break;
			case 328708:		//重置密码
				hideLoading();
				ApiResponse res = (ApiResponse) event.data;
				if (res == null) {
					new ToastHelper(this).show(R.string.unknown_error, Toast.LENGTH_SHORT);
				} else if (res.code == 200) {
					new ToastHelper(this).show(R.string.prompt_resetpassword_success, Toast.LENGTH_SHORT);

					// The response data goes back to the caller as the "data" extra on the
					// launching intent, with RESULT_OK.
					Intent intent = getIntent();
					intent.putExtra("data", (String)res.data);
					setResult(RESULT_OK, intent);
					finish();
				} else if (res.code == 1200) {
					new ToastHelper(this).show(R.string.prompt_verifycode_error, Toast.LENGTH_SHORT);
				} else {
					new ToastHelper(this).show(R.string.unknown_error, Toast.LENGTH_SHORT);
				}
				break;

			default:
				break;
		}

	}

	/**
	 * 重写onResume()方法
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 重写onPause()方法
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 重写onDestroy()方法，注销EventBus
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register in onCreate so the destroyed screen stops receiving events.
		EventBus.getDefault().unregister(this);
	}
	@Override
	public void initData() {

	}
}
