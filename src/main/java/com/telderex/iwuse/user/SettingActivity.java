/*
 * Hosts the settings menu: each clickable row opens another screen, clears the image cache, shares
 * an invite or logs out. onCreate injects the views, then initReminder creates the
 * PublishDatabaseManager that logout checks and registers CallbackReceiver, which onDestroy
 * unregisters. When the manager reports a count above zero, logout first asks for confirmation in
 * a dialog; otherwise it logs out at once. logout starts LogoutThread, shows a toast and closes
 * the screen after one second. onResume shows the bound-phone marker only when the loginType is
 * not 327688 and there is no mobile number.
 */
package com.telderex.iwuse.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.common.message.UmengMessageDeviceConfig;
import com.umeng.message.PushAgent;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.ImageUtils;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.utils.UmengHelper;
import com.telderex.iwuse.common.widget.CommonDialog;
import com.telderex.iwuse.common.widget.SwitchView;
import com.telderex.iwuse.common.widget.ToastHelper;
import com.telderex.iwuse.user.model.UserInfo;
import soltalin.PublishDatabaseManager;
import inject.ViewInjector;

/**
 * @Description 用户中心-》设置
 */
public class SettingActivity extends BaseActivity {
	
	@ViewInject(R.id.tv_title)
	private TextView titleView;
	
	@ViewInject(R.id.sv_setting_reminder)
	SwitchView reminderSwitch;
	@ViewInject(R.id.btn_logout)
	Button logoutButton;
	@ViewInject(R.id.lay_user)
	private LinearLayout userLayout;

	@ViewInject(R.id.iv_bound_phone)
	private ImageView boundPhoneIcon;

	/**
	 * Set only inside logPushInfo.
	 */
	private PushAgent pushAgent;
	private CallbackReceiver callbackReceiver;

	/**
	 * Created in initReminder. The logout click calls getCount on it, so initReminder must have
	 * run in onCreate.
	 */
	PublishDatabaseManager loginManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_setting);
		ViewInjector.inject(this);
		
		// Both calls use injected views, so they must come after ViewInjector.inject.
		initViews();
		initReminder();
		
	}
	
	private void initReminder(){
		loginManager = new PublishDatabaseManager();
		// The switch always starts checked, whatever its earlier state; its changes go to
		// SettingSwitchListener.
		reminderSwitch.setChecked(true);
		reminderSwitch.setOnSwitchListener(new SettingSwitchListener(this));
		
		callbackReceiver = new CallbackReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("callback_receiver_action");
		// Must stay paired with unregisterReceiver in onDestroy. Unregistering a receiver that was
		// never registered throws IllegalArgumentException.
		registerReceiver( callbackReceiver,  intentFilter);
	}
	
	private void initViews(){
		titleView.setText(R.string.usercenter_setting);
		
		// Visibility is set here only when a non-empty "from" extra is present. The value "me"
		// shows the user section, and the logout button follows AppConfig.isLogin. Without the
		// extra, both keep their layout defaults.
		if(!StringUtils.isEmpty(getIntent().getStringExtra("from"))){
			String from = getIntent().getStringExtra("from");
			if(!StringUtils.isEmpty(from) && from.equals("me")){
				userLayout.setVisibility(View.VISIBLE);				
			}
			if(AppConfig.isLogin){
				logoutButton.setVisibility(View.VISIBLE);
			}else{
				logoutButton.setVisibility(View.GONE);
			}
		}

	}

	private void clearCache() {
		Toast.makeText(getBaseContext(), getResources().getString(R.string.clearing_cache), Toast.LENGTH_SHORT).show();

		ImageUtils.getInstance(this).clearDiskCache();

		// ImageUtils clears its disk cache first, then ClearDiskCacheThread is started with this
		// activity.
		new ClearDiskCacheThread(this).start();
	}

	@OnClick({R.id.iv_back , R.id.layout_setting_invite, R.id.layout_setting_about,
			R.id.layout_setting_address, R.id.layout_setting_clear,
			R.id.layout_setting_customer_service, R.id.layout_setting_explain,
			R.id.layout_setting_safe, R.id.btn_logout})
	public void handeClickListener(View view) {
		switch (view.getId()) {
			case R.id.iv_back:

				finish();

				break;
			case R.id.layout_setting_address://地址管理
				Intent addressIntent = new Intent(this, AddresManageActivity.class);
				startActivity(addressIntent);
				break;
			case R.id.layout_setting_safe://账户安全
				Intent safeIntent = new Intent(this, SafeActivity.class);
				startActivity(safeIntent);
				break;
			case R.id.layout_setting_clear://清除缓存
				clearCache();
				break;
			case R.id.layout_setting_invite://邀请好友
				UmengHelper.shareWithoutImage(this, "物色家", "http://www.app.example/appBarCode",
						"快时尚家居生活物色家，物色你的时尚生活，邀请您加入！",null);
				break;
			case R.id.layout_setting_explain://购买说明
				Intent explainIntent = new Intent(this, BuyExplainActivity.class);
				startActivity(explainIntent);
				break;
			case R.id.layout_setting_customer_service://客服
				Intent serviceIntent = new Intent(this, CallServiceActivity.class);
				startActivity(serviceIntent);
				break;
			case R.id.layout_setting_about:
				Intent aboutIntent = new Intent(this, AboutActivity.class);
				startActivity(aboutIntent);
				break;
			case R.id.btn_logout:
				// A positive count makes the user decide through the dialog, whose listeners
				// handle the logout. With a count of zero, logout runs at once and the button is
				// hidden.
				if (loginManager.getCount() > 0) {
					//提示是否保留创意内容
					showLogoutDialog();
				} else {
					logout();
					logoutButton.setVisibility(View.GONE);
				}
				break;
			default:
				break;
		}
	}

	public void logout() {
		LogUtils.i(TAG, "user logout!");

		// The toast and the delayed close are started right after the thread, without waiting for
		// it to finish.
		new LogoutThread(this).start();

		new ToastHelper(this).show(getResources().getString(R.string.prompt_logout_success),
				Toast.LENGTH_LONG);
		// 延时一秒关闭界面
		new Handler().postDelayed(new FinishActivityRunnable(this), 1000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UserInfo uinfo = AppContext.getInstance().currentUser;
		// Checked again on every resume, so binding a phone on another screen hides the marker on
		// return. For example, a user whose loginType is not 327688 and whose mobile is empty sees
		// the marker; once the mobile is set, it is hidden.
		if(327688 == uinfo.loginType ||
				!StringUtils.isEmpty(uinfo.mobile)){
			boundPhoneIcon.setVisibility(View.GONE);
		}else{
			boundPhoneIcon.setVisibility(View.VISIBLE);
		}

	}
	
	@Override
	protected void onPause() {
		super.onPause();
	    
		}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Must match the registerReceiver call in initReminder.
		unregisterReceiver(callbackReceiver);
	}

	@Override
	public void initData() {
	}

	
	@SuppressWarnings("unused")
	final void logPushInfo() {
		pushAgent = UmengHelper.getPushAgent();

		String packName = getApplicationContext().getPackageName();
		String info = String.format("enabled:%s  isRegistered:%s  DeviceToken:%s SdkVersion:%s AppVersionCode:%s AppVersionName:%s",
				pushAgent.isEnabled(), pushAgent.isRegistered(), pushAgent.getRegistrationId(), "2.8.1",
				UmengMessageDeviceConfig.getAppVersionCode(this), UmengMessageDeviceConfig.getAppVersionName(this));
		LogUtils.d(TAG, "packName: " + packName + "\n" + info);
	}
	
	private void showLogoutDialog(){

		// The positive button goes to SettingLogoutClickListener and the negative button to
		// SettingDismissClickListener; both are given this activity.
		CommonDialog.AlertDialogBuilder builder = new CommonDialog.AlertDialogBuilder(this);
        builder.setMessage(R.string.confirm_logou_del_creative);
        builder.setPositiveButton(R.string.certain, new  SettingLogoutClickListener(this));
        builder.setNegativeButton(R.string.cancel, new SettingDismissClickListener(this));
        builder.create().show();

	}
	
	/**
	 * An inner class, so it holds the outer activity. settingActivity exposes that activity, and
	 * SettingRefreshRunnable is given the receiver itself.
	 */
	class CallbackReceiver extends BroadcastReceiver {

		final SettingActivity settingActivity = SettingActivity.this;

        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent filter already limits delivery to this action, and this check repeats
            // that test. The refresh is posted to a Handler instead of running inline, so it runs
            // after onReceive returns.
            if (intent.getAction().equals("callback_receiver_action")) {
            	new Handler().post(new SettingRefreshRunnable(this) );

            }
        }

    }

}
