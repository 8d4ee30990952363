/*
 * Drives phone-number registration: the user enters a mobile number, requests a verification code,
 * types a password twice and submits. Each click runs validateFields, which checks the inputs and
 * also copies the accepted values into the shared userInfo, so register(userInfo) sends whatever
 * passed validation. Requests go through userService on AppContext. Results and countdown ticks
 * come back as UserTaskEvent through EventBus, which is registered in onCreate and unregistered in
 * onDestroy. onEventMainThread then shows toasts, updates the code button or moves on to login.
 */
package com.telderex.iwuse.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.widget.CustomEditText;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;
import com.telderex.iwuse.common.widget.ToastHelper;
import com.telderex.iwuse.user.model.UserInfo;

import de.greenrobot.event.EventBus;
import event.UserTaskEvent;
import inject.ViewInjector;

public class RegisterActivity extends BaseActivity{

	@ViewInject(R.id.tv_title)
	private TextView titleView;
	@ViewInject(R.id.btn_getverifycode)
	private Button verifyCodeButton;
	
	@ViewInject(R.id.edt_regist_userid)
	CustomEditText userIdInput;
	@ViewInject(R.id.edt_verifycode)
	CustomEditText verifyCodeInput;
	@ViewInject(R.id.edt_regist_password)
	private CustomEditText passwordInput;
	@ViewInject(R.id.edt_regist_repassword)
	private CustomEditText rePasswordInput;
	
	@ViewInject(R.id.btn_regist_connfirm)
	private Button confirmButton;
	
	/**
	 * Filled in by validateFields one field at a time, and this same instance is passed to
	 * register. A value set by an earlier successful check stays set even if a later check fails.
	 */
	private UserInfo userInfo = new UserInfo();
	
	boolean stopped = false;
	RegisterActivity activity;

	@Override
	public void initData() {
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_register);
		// Kept so that validateFields can build ToastHelper with this activity.
		activity = this;
		
		// Injection must run after setContentView, so the @ViewInject fields find their views, and
		// before initViews, which uses those fields.
		ViewInjector.inject(activity);
		
		// Registration here must be matched by the unregister call in onDestroy.
		EventBus.getDefault().register(this);
		initViews();
	}

	private void initViews() {
		titleView.setText(getString(R.string.regist));
		verifyCodeInput.setOnFocusChangeListener(new RegisterMobileFocusListener(this));
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		stopped = true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * EventBus delivers this on the main thread because of the onEventMainThread name, so views
	 * can be changed directly. Every result case hides the loading view first. Only case 329218
	 * opens LoginActivity and finishes this screen. The other result cases only show a toast and
	 * leave the form in place for another try.
	 */
	public void onEventMainThread(UserTaskEvent event) {
		
		switch (event.code) {
			case 329218:

				hideLoading();
				new ToastHelper(this).show(R.string.prompt_register_success, Toast.LENGTH_LONG);
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				finish();
				break;
			case 329217:
				
				hideLoading();
				new ToastHelper(this).show(R.string.prompt_register_failed, Toast.LENGTH_LONG);
				break;
			case 329220:
				hideLoading();
				new ToastHelper(this).show(R.string.prompt_register_failed_409, Toast.LENGTH_LONG);
				break;
			case 329219:
				hideLoading();
				new ToastHelper(this).show(R.string.prompt_register_failed_1200, Toast.LENGTH_LONG);
				break;
			// Countdown tick: event.data must be an Integer. The button stays unclickable until the
			// reset case below.
			case 328964:
				verifyCodeButton.setClickable(false);
				// event.data is unboxed into the format string. For example, data 45 puts 45 into
				// the verifycode_timetask placeholder. Data that is not an Integer throws
				// ClassCastException here.
				String timeTask = String.format(getString(R.string.verifycode_timetask), ((Integer) event.data).intValue());
				verifyCodeButton.setText(timeTask);
				break;
			case 328965:
				// Puts the button back after a countdown: visible, clickable and with its original
				// label.
				verifyCodeButton.setVisibility(View.VISIBLE);
				verifyCodeButton.setClickable(true);
				verifyCodeButton.setText(getString(R.string.getverifycode));
				break;
			case 328962:
				new ToastHelper(this).show(R.string.prompt_verifycode_error, Toast.LENGTH_LONG);
				break;

		}
	}

	@OnClick({R.id.iv_back, R.id.btn_getverifycode, R.id.tv_service, R.id.btn_regist_connfirm})
	public void onLoginClickListener(View view) {
		// Clicks are handled only when StringUtils.isFastClick() returns false; otherwise the
		// click is dropped.
		if(!StringUtils.isFastClick()){
			switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.btn_getverifycode:
				
				String userId = userIdInput.getText().toString();
				if(validateFields(R.id.edt_regist_userid)){
					// Only a mobile number that passes validation starts the countdown and sends
					// the code request. The countdown thread starts before the request is sent.
					startCountdown();					
					AppContext.getInstance().userService.sendVerifyCode(userId);
				}
				break;
			case R.id.btn_regist_connfirm:
				
				// Ids are checked from left to right and the first failure returns. So a bad
				// mobile number is reported before a short password, and the password length is
				// checked before the two passwords are compared.
				if(validateFields(R.id.edt_regist_userid, R.id.edt_regist_password, R.id.edt_verifycode, R.id.edt_regist_repassword)){
					AppContext.getInstance().userService.register(userInfo);
				}
				break;
			case R.id.tv_service:
				Intent intent = new Intent(this, ServiceProtocolActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
			
		}
	}

	/**
	 * Returns true only when every listed id passes, and stops at the first failure after showing
	 * its toast. Ids other than the four handled here are ignored and count as passing. A call
	 * with no ids returns true.
	 */
	private boolean validateFields(int... params) {
		for (int viewId : params) {
			if(R.id.edt_regist_userid == viewId){
				
				String mobile = userIdInput.getText().toString();				
				// Accepts exactly 11 characters that begin with 1. For example, a 1 followed by
				// ten more characters passes, while input starting with 2, or 10 characters long,
				// fails. Only the first character and the length are checked, not whether the rest
				// are digits.
				if(mobile == null || "".equals(mobile)
						|| !mobile.startsWith("1") || mobile.length() != 11){
					new ToastHelper(activity).show(R.string.prompt_mobile_error, Toast.LENGTH_LONG);
					return false;
				}
				// The mobile number is also used as the user name sent to register.
				userInfo.mobile = mobile;
				userInfo.userName = mobile;
				
			} else if(R.id.edt_regist_password == viewId){
				
				String password = passwordInput.getText().toString();
				String rePassword = rePasswordInput.getText().toString();
				// The password must be 6 to 16 characters long, inclusive: 5 characters fails and
				// 16 passes. Here rePassword is only checked for being empty; whether it matches
				// is checked under the repassword id.
				if(password == null || "".equals(password)
						|| rePassword == null || "".equals(rePassword)
						|| password.length()> 16 || password.length() < 6){
					new ToastHelper(activity).show(R.string.prompt_password_invalid, Toast.LENGTH_LONG);
					return false;
				}
				userInfo.password = password;
			}else if(R.id.edt_regist_repassword == viewId){
				if(!passwordInput.getText().toString().equals(rePasswordInput.getText().toString())){
					new ToastHelper(activity).show(R.string.conform_password_error, Toast.LENGTH_LONG);
					return false;
				}
			}else if(R.id.edt_verifycode == viewId){
				String verifyCode = verifyCodeInput.getText().toString();				
				if(verifyCode == null || "".equals(verifyCode)){
					new ToastHelper(activity).show(R.string.prompt_verifycode_error, Toast.LENGTH_LONG);
					return false;
				}
				userInfo.verifyCode = verifyCode;
			}
		}
		return true;
	}

	/**
	 * 开始时间任务
	 */
	private void startCountdown() {
		// Each call starts a new CodeCountdownThread that is given this activity.
		new CodeCountdownThread(this).start();
	}
	
}
