/*
 * Shows the signed-in user's profile and lets the user change the head photo and nickname or open
 * the password and address screens. Profile data is requested from the user service on create and
 * arrives as a UserTaskEvent on the main thread. That event fills the views, updates the shared
 * current user, saves it and broadcasts a 327688 event. A head photo path returned by the photo
 * screen is uploaded by HTTP POST, and the upload's result event updates the same shared user.
 * EventBus registration spans onCreate to onDestroy.
 */
package com.telderex.iwuse.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.ImageUtils;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.utils.UserSessionHelper;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.user.model.UserInfo;

import com.lidroid.xutils.HttpUtils;
import inject.ViewInjector;

import de.greenrobot.event.EventBus;

import event.UserTaskEvent;

import java.io.File;

public class UserActivity extends BaseActivity {
	/**
	 * These request codes tell the two results apart in onActivityResult, which ignores any result
	 * other than RESULT_OK.
	 */
	private static final int REQUEST_HEAD_PHOTO = 0x0a01;
	private static final int REQUEST_NICKNAME = 0x0a02;
	
	@ViewInject(R.id.iv_back)
	private ImageView backButton;

	@ViewInject(R.id.tv_title)
	private TextView titleView;

	@ViewInject(R.id.txt_username)
	private TextView usernameView;

	@ViewInject(R.id.txt_userdetail_totalintegral)
	private TextView totalIntegralView;

	@ViewInject(R.id.txt_userdetail_regtime)
	private TextView regTimeView;


	@ViewInject(R.id.txt_user_changename)
	private TextView changeNameView;

	@ViewInject(R.id.txt_user_changeaddr)
	private TextView changeAddrView;

	@ViewInject(R.id.img_userhead)
	private ImageView headImageView;

	/**
	 * Set by uploadHeadPhoto and read again when the upload result arrives, to show the local file
	 * instead of downloading the new image.
	 */
	private String photoPath;


	/**
	 * 创建Activity时，自动回调此方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_userdetail);
		ViewInjector.inject(this);
		int size = AppContext.getInstance().screenSize[0];
		// Both sides use screenSize[0], so the head image is laid out as a square.
		headImageView.setLayoutParams(new FrameLayout.LayoutParams(size, size));

		EventBus.getDefault().register(this);
		titleView.setText(getResources().getString(R.string.userdetail));
		// The spinner shown here is hidden in the 328705 branch of onEventMainThread.
		refreshUserInfo();
	}

	public void refreshUserInfo() {
		showLoading();
		AppContext.getInstance().userService.loadUserInfo();
	}

	/**
	 * 点击监听器
	 *
	 * @param view
	 */
	@OnClick({R.id.iv_back,
			R.id.iv_opencamera,R.id.txt_user_changename,R.id.txt_user_changeapwd,
			R.id.txt_user_changeaddr})
	public void handeClickListener(View view) {
		Intent intent;
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.iv_opencamera:
				intent = new Intent(UserActivity.this, HeadPhototActivity.class);
				// Only the photo and nickname screens are started for a result. The password and
				// address screens return nothing here.
				startActivityForResult(intent, REQUEST_HEAD_PHOTO);
				break;
			case R.id.txt_user_changename: // 昵称
				intent = new Intent(UserActivity.this, EditUtilActivity.class);
				startActivityForResult(intent, REQUEST_NICKNAME);
				break;
			case R.id.txt_user_changeapwd: // 修改密码
				intent = new Intent(UserActivity.this, UserChanagePasswordActivity.class);
				startActivity(intent);
				break;
			case R.id.txt_user_changeaddr:
				intent = new Intent(UserActivity.this, AddresManageActivity.class);
				startActivity(intent);
				break;

			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case REQUEST_HEAD_PHOTO: // 更改头像
				uploadHeadPhoto(intent);
				break;
			case REQUEST_NICKNAME: // 输入昵称
				// The nickname from the editor's "data" extra goes onto the shared user and the
				// view, but is not saved to the session store on this path.
				String nickName = intent.getStringExtra("data");
				AppContext.getInstance().currentUser.nickName = nickName;
				usernameView.setText(nickName);
				break;
			default:
				break;
		}
	}


	private void uploadHeadPhoto(Intent intent) {
		photoPath = intent.getStringExtra("data");
		UserInfo user = new UserInfo();
		user.headImg = "photo.jpeg";
		// The UserInfo carries the fixed name and file to the callback. The server receives the
		// same fixed fileName both as a query parameter and as the multipart part holding the
		// file.
		user.headImgFile = new File(photoPath);
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("fileName", "photo.jpeg");
		params.addBodyParameter("fileName", new File(photoPath), "image/*");
		// xUtils HttpUtils takes its connection timeout in milliseconds, so this is 100 seconds.
		HttpUtils httpHelper = new HttpUtils(100000);
		String[] cmds = MsgInterface.CmdInterface.USER_PostImage.getCmds(MsgInterface.CmdInterface.USER_PostImage);
		// The first command path is appended to the API host over plain HTTP.
		String url = "http://" + AppConfig.API_HOST + cmds[0];
		LogUtils.debug(tag, "url : " + url);
		showLoading();
		httpHelper.send(HttpRequest.HttpMethod.POST, url, params, new HeadImageUploadCallback(this, user));
	}

	/**
	 * 处理用户信息加载及头像上传的结果
	 *
	 * @param event
	 */
	public void onEventMainThread(UserTaskEvent event) {
		UserInfo user;
		switch (event.code) {
			case 328705:		//用户信息加载成功
				hideLoading();
				if (event.data != null) {
					user = (UserInfo) event.data;
					if (user != null) {
						String nickName = user.nickName;
						// The display name falls back to the mobile number when the nickname is
						// empty. For example, no nickname and mobile 13800000000 shows
						// 13800000000. If both are empty, the old text stays.
						if (StringUtils.isEmpty(nickName)) {
							nickName = user.mobile;
						}
						if (!StringUtils.isEmpty(nickName)) {
							usernameView.setText(nickName);
						}
						// The stored credit is divided by 10000 before it is shown.
						totalIntegralView.setText("积 分: " + (user.credit / 10000));
						regTimeView.setText(user.registerTime);

						String headImgUrl = user.headImg;
						if (!StringUtils.isEmpty(headImgUrl)) {
							String fullUrl = headImgUrl;
							// Relative paths get IMAGE_URL_BASE prefixed, so "u/1.jpg" becomes
							// IMAGE_URL_BASE + "u/1.jpg", while full http or https URLs are used
							// as is. The shared user keeps the unprefixed value.
							if (!headImgUrl.startsWith("http://") && !headImgUrl.startsWith("https://")) {		//适配历史
								fullUrl = AppConfig.IMAGE_URL_BASE + headImgUrl;
							}
							ImageUtils.display(UserActivity.this, headImageView, fullUrl);
							AppContext.getInstance().currentUser.headImg = user.headImg;
						}
						// The raw nickname is stored even when the display fell back to the mobile
						// number.
						AppContext.getInstance().currentUser.nickName = user.nickName;

						// The shared user is saved first, then posted on EventBus as code 327688.
						UserSessionHelper.saveUserInfo(AppContext.getInstance().currentUser);
						UserTaskEvent msg = new UserTaskEvent();
						msg.code = 327688;
						msg.data =  AppContext.getInstance().currentUser;
						EventBus.getDefault().post(msg);
					}
				}
				break;
			case 328707:		//上传头像结果
				hideLoading();
				String headUrl = "更新头像失败";
				if (event.data != null) {
					// Non-null data is taken as the new head image path, and the local photoPath
					// file is displayed. A null result only shows the failure toast. Here the
					// broadcast happens before the save.
					AppContext.getInstance().currentUser.headImg = (String)event.data;
					headImageView.setImageURI(Uri.fromFile(new File(photoPath)));

					headUrl = "更新头像成功";

					UserTaskEvent msg = new UserTaskEvent();
					msg.code = 327688;
					msg.data =  AppContext.getInstance().currentUser;
					EventBus.getDefault().post(msg);

					UserSessionHelper.saveUserInfo(AppContext.getInstance().currentUser);
				}

				Toast.makeText(UserActivity.this, headUrl, Toast.LENGTH_SHORT).show();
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
		headImageView.destroyDrawingCache();
		// Pairs with the register in onCreate so the destroyed screen stops receiving events.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void initData() {

	}
}
