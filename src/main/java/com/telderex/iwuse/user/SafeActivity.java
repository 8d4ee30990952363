/*
 * Shows the account-security screen for the current user: the account name or mobile number, the
 * nickname, and a password or phone-binding entry chosen by loginType. initViews first fills the
 * views from the cached AppContext currentUser. Every onResume then shows the loading view and
 * asks userService.loadUserInfo for fresh data. The reply arrives as a UserTaskEvent with code
 * 328705. onEventMainThread refreshes the views, copies the nickname, mobile number and head image
 * into currentUser, saves it through UserSessionHelper, and posts a new UserTaskEvent so other
 * subscribers get the updated user.
 */
package com.telderex.iwuse.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.utils.UserSessionHelper;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.loginmvp.activity.BoundPhoneActivity;
import com.telderex.iwuse.user.model.UserInfo;

import de.greenrobot.event.EventBus;
import event.UserTaskEvent;
import inject.ViewInjector;

/**
 * @ClassName SafeActivity
 * @Description 用户中心-》账号安全
 */
public class SafeActivity extends BaseActivity {

	/**
	 * Request code passed to startActivityForResult for the nickname editor and matched again in
	 * onActivityResult.
	 */
	private static final int REQUEST_NICKNAME = 0xa02;
	
	@ViewInject(R.id.tv_title)
	private TextView titleView;
	
	@ViewInject(R.id.tv_username)
	private TextView usernameView;
	
	@ViewInject(R.id.tv_password_hint)
	private TextView passwordHintView;
	
	@ViewInject(R.id.layout_password)
	private RelativeLayout passwordLayout;
	
	@ViewInject(R.id.iv_pass_right_arr)
	private ImageView passwordArrow;
	
	@ViewInject(R.id.tv_nikename)
	private TextView nicknameView;
	
	@ViewInject(R.id.layout_hide)
	private LinearLayout hideLayout;
	
	private UserInfo userInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_safe);
		ViewInjector.inject(this);
		EventBus.getDefault().register(this);
		initViews();
	}
	
	private void initViews(){
		titleView.setText(R.string.usercenter_safe);
		// Without a login, currentUser is not read here and the views keep their layout text.
		if(AppConfig.isLogin){
			
			userInfo = AppContext.getInstance().currentUser;
			// loginType 327688 shows userName and the nickname and makes hideLayout visible. Any
			// other type shows userId converted to a string instead.
			if(userInfo.loginType == 327688){
				usernameView.setText(userInfo.userName);
				nicknameView.setText(userInfo.nickName);
				hideLayout.setVisibility(View.VISIBLE);
			}else{				
				usernameView.setText("" + userInfo.userId);
			}
			
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		showLoading();
		// Runs on each resume, including the return from the nickname, password or phone screens,
		// so changes made there are loaded again.
		AppContext.getInstance().userService.loadUserInfo();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case REQUEST_NICKNAME:
				// The editor returns the new nickname in the "data" extra. It is written to
				// currentUser and to the view directly, without waiting for a reload.
				String nikename = data.getStringExtra("data");
				AppContext.getInstance().currentUser.nickName = nikename;
				nicknameView.setText(nikename);
			default:
				break;
			}
		}
	}
	
	@OnClick({R.id.iv_back, R.id.layout_nikename, R.id.layout_password})
	public void handeClickListener(View view){
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.layout_nikename:
			Intent intent = new Intent(this, EditUtilActivity.class);
			startActivityForResult(intent, REQUEST_NICKNAME);
			break;
		case R.id.layout_password://账号密码
			// loginType 327688 opens the password change screen. Any other type must bind a phone
			// first, and the WhereInto extra tells BoundPhoneActivity that it was opened from this
			// screen.
			if(AppContext.getInstance().currentUser.loginType == 327688){				
				Intent changeIntent = new Intent(this, UserChanagePasswordActivity.class);
				startActivity(changeIntent);
			}else{
				//先绑定手机号
				Intent phoneIntent = new Intent(this, BoundPhoneActivity.class);
				phoneIntent.putExtra("WhereInto", "AccountSafe");//进入绑定手机密码界面
				startActivity(phoneIntent);
			}
			break;
		default:
			break;
		}
	}
	
	public void onEventMainThread(UserTaskEvent event) {

		switch (event.code) {
			case 328705:

				// The loading view is hidden even when the event carries no user data.
				hideLoading();
				if (event.data != null) {

					userInfo = (UserInfo) event.data;
					if(userInfo != null){
						
						//账号显示：自己登录显示账号名字，第三方登录已绑定手机则显示手机号，否则显示第三方登录
						if(AppContext.getInstance().currentUser.loginType == 327688){
							usernameView.setText(userInfo.userName);
							passwordHintView.setText("修改登录密码");
						}else{
							if(!StringUtils.isEmpty(userInfo.mobile)){
								passwordLayout.setVisibility(View.VISIBLE);
								passwordArrow.setVisibility(View.VISIBLE);
								usernameView.setText(userInfo.mobile);
								passwordHintView.setText("更换绑定手机：" + userInfo.mobile);
							}else{
								passwordArrow.setVisibility(View.VISIBLE);
								usernameView.setText("第三方登录");
								passwordHintView.setText("绑定手机");
							}
						}
						
						String nikname = userInfo.nickName;
						// The nickname falls back to the mobile number. If both are empty, the
						// view keeps its previous text.
						if(StringUtils.isEmpty(nikname)){
							nikname = userInfo.mobile;
						}
						if(!StringUtils.isEmpty(nikname)){
							nicknameView.setText(nikname);
						}
						
						String picurl = userInfo.headImg;
						if(!StringUtils.isEmpty(picurl)){
							if(!picurl.startsWith("http://") && !picurl.startsWith("https://")){
								picurl = AppConfig.IMAGE_URL_BASE + userInfo.headImg;
							}
							// The cached headImg is replaced only when the loaded value is not
							// empty, and it is stored as received, without the image base prefix.
							AppContext.getInstance().currentUser.headImg = userInfo.headImg;
						}
						// Unlike headImg, nickName and mobile overwrite the cached values even
						// when they are empty or null.
						AppContext.getInstance().currentUser.nickName = userInfo.nickName;
						AppContext.getInstance().currentUser.mobile = userInfo.mobile;
						// The session is saved before the event below is posted.
						UserSessionHelper.saveUserInfo(AppContext.getInstance().currentUser);
						UserTaskEvent newEvent = new UserTaskEvent();
						newEvent.code = 327688;
						// The event carries the updated cached currentUser, not the loaded
						// userInfo object.
						newEvent.data = AppContext.getInstance().currentUser;
						EventBus.getDefault().post(newEvent);
					}
					
				}
				break;
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the register call in onCreate.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void initData() {
	}
	
}
