/*
 * Nickname editor. Submit sends a UserInfo carrying only the new nickName to
 * userService.updateUserInfo and shows a loading indicator. The reply arrives through EventBus as
 * code 328706. When it carries data, the name is stored in prefs under "user_nick_name" and
 * returned to the caller as the "data" extra with RESULT_OK.
 */
package com.telderex.iwuse.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.widget.CustomEditText;
import com.telderex.iwuse.user.model.UserInfo;

import de.greenrobot.event.EventBus;
import event.UserTaskEvent;
import inject.ViewInjector;

public class EditUtilActivity extends BaseActivity {

	@ViewInject(R.id.tv_title)
	private TextView titleView;
	
	@ViewInject(R.id.edt_changetarget)
	private CustomEditText nameEdit;
	private String nickName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_editutil);
		ViewInjector.inject(this);
		EventBus.getDefault().register(this);
		
		initTitle();
	}
	
	public void initTitle() {
		titleView.setText(R.string.user_changename);
	}
	
	@OnClick({R.id.iv_back , R.id.headerRightBtn ,R.id.btn_submit})
	public void handeClickListener(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.btn_submit:
			// The text is not trimmed, so a name made only of spaces passes the isEmpty check.
			nickName = nameEdit.getText().toString();
			if (TextUtils.isEmpty(nickName)) {
				Toast.makeText(this, R.string.user_changename_hint,
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Only nickName is set. The other UserInfo fields stay at their defaults in the update
			// request.
			UserInfo userInfo = new UserInfo();
			userInfo.nickName = nickName;
			AppContext.getInstance().userService.updateUserInfo(userInfo);
			// The loading indicator is hidden only when code 328706 arrives, so any other code
			// leaves it showing.
			showLoading();
			break;
		}
	}
	
	@Override
	public void initData() {
	}
	
	public void onValueChanged(int number, String str) {
	}
	
	public void onEventMainThread(UserTaskEvent msg) {
		switch (msg.code) {
		case 328706:
			hideLoading();
			// Without data, only the toast is shown. Only with data is the name saved to prefs
			// and returned, and the activity closed.
			if (msg == null || msg.data == null) {
				Toast.makeText(this, R.string.user_changename_success,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, R.string.user_changename_success,
						Toast.LENGTH_SHORT).show();
				String nickName = (String) msg.data;
				AppContext.getInstance().prefs.put("user_nick_name", nickName);
				// The launching intent is reused as the result, so its original extras go back to
				// the caller along with "data".
				Intent intent = getIntent();
				intent.putExtra("data", nickName);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering ends delivery of further update results after the activity is destroyed.
		EventBus.getDefault().unregister(this);
	}

}
