/*
 * Lets a signed-in user change their password by entering the old one and the new one twice. Input
 * is checked locally, in order, and then sent through AppContext's user service. The outcome
 * returns as a 328709 UserTaskEvent on the main thread, which shows a toast and closes the screen
 * on success. EventBus registration spans onCreate to onDestroy.
 */
package com.telderex.iwuse.user;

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
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.widget.CustomEditText;
import com.telderex.iwuse.user.model.UserInfo;

import inject.ViewInjector;

import de.greenrobot.event.EventBus;

import api.ApiResponse;

import event.UserTaskEvent;

public class UserChanagePasswordActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView titleView;

    @ViewInject(R.id.edt_passsword_old)
    private CustomEditText oldPasswordEdit;

    @ViewInject(R.id.edt_passsword_new)
    private CustomEditText newPasswordEdit;

    @ViewInject(R.id.edt_passsword_renew)
    private CustomEditText reNewPasswordEdit;

	@Override
	public void initData() {

	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_chanage_password);
        // initViews runs view injection, so the title view is set only after injection. EventBus
        // registration follows.
        initViews();

		EventBus.getDefault().register(this);
    }

    private void initViews() {
        ViewInjector.inject(this);
        titleView.setText(R.string.user_changepwd);
    }

    @OnClick({R.id.iv_back, R.id.btn_submit})
    public void onClick(View view) {

        // The click is dropped whenever StringUtils.isFastClick reports true, so rapid repeat taps
        // are ignored.
        if (StringUtils.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.iv_back:      //返回
                finish();
                break;
            case R.id.btn_submit:       //执行密码修改
                String oldPW = oldPasswordEdit.getText().toString();
                String newPW = newPasswordEdit.getText().toString();
                String reNewPW = reNewPasswordEdit.getText().toString();
                // Checks stop at the first failure, in this order: old empty, new empty,
                // confirmation empty, mismatch. Each shows its own toast and sends nothing.
                if (TextUtils.isEmpty(oldPW)) {
                    Toast.makeText(this, R.string.user_changepwd_old, Toast.LENGTH_SHORT).show();;
                } else if(TextUtils.isEmpty(newPW)) {
                    Toast.makeText(this, R.string.user_changepwd_new, Toast.LENGTH_SHORT).show();;
                } else if(TextUtils.isEmpty(reNewPW)) {
                    Toast.makeText(this, R.string.user_changepwd_renew, Toast.LENGTH_SHORT).show();;
                } else if (!newPW.equals(reNewPW)) {
                    Toast.makeText(this, R.string.prompt_changepassword_failed, Toast.LENGTH_SHORT).show();;
                } else {
                    //修改密码
                    UserInfo userInfo = new UserInfo();
                    // The request carries the old password in password and the new one in
                    // nickName.
                    userInfo.password = oldPW;
                    userInfo.nickName = newPW;
                    AppContext.getInstance().userService.changePassword(userInfo);
                    // The spinner is hidden when the 328709 result event arrives.
                    showLoading();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 响应EventBus消息
     * @param event
     */
    public void onEventMainThread(UserTaskEvent event) {
    	switch (event.code) {
            case 328709:
                hideLoading();
                ApiResponse response = (ApiResponse) event.data;
                // A null response or any code other than 200 counts as failure and leaves the
                // screen open for another try.
                if (response == null || response.code != 200) {
                    Toast.makeText(this, R.string.user_changepwd_fail, Toast.LENGTH_SHORT).show();;
                } else {
                    Toast.makeText(this, R.string.user_changepwd_success, Toast.LENGTH_SHORT).show();;
                    finish();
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
}
