/*
 * Lets the user reach customer service, either by opening the phone dialer or by sending written
 * feedback together with a contact mobile number. Clicks arrive in handeClickListener. The confirm
 * button validates the text and the mobile, shows the loading indicator and hands a ContactParts
 * to the shared user service. The answer comes back later as a UserTaskEvent on the EventBus, and
 * onEventMainThread either closes the screen or reports failure.
 */
package com.telderex.iwuse.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.widget.CustomEditText;
import com.telderex.iwuse.common.widget.ToastHelper;
import com.telderex.iwuse.user.model.ContactParts;

import de.greenrobot.event.EventBus;

import inject.ViewInjector;
import api.ApiResponse;
import event.UserTaskEvent;

public class CallServiceActivity extends BaseActivity
{
    @ViewInject(R.id.tv_title)
    private TextView titleView; // 页面title
    @ViewInject(R.id.et_message)
    private EditText messageEdit;
    @ViewInject(R.id.edt_mobile)
    private CustomEditText mobileEdit;

    @Override
    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        setContentView(R.layout.layout_callservice);
        ViewInjector.inject(this);
        // Registration must come before any submit so that the result event posted by the user
        // service reaches onEventMainThread; onDestroy undoes it.
        EventBus.getDefault().register(this);
        titleView.setText(R.string.usercenter_callservice);

        // The mobile field is prefilled with the user name only when the user is logged in and the
        // login type equals 327688; otherwise the user types it.
        if (AppConfig.isLogin == true)
            if (AppContext.getInstance().currentUser.loginType == 327688)
            {
                mobileEdit.setText(AppContext.getInstance().currentUser.userName);
            }
    }

    @OnClick({R.id.iv_back, R.id.btn_call, R.id.add_model, R.id.btn_confirm
    })
    public void handeClickListener(View paramView)
    {
        switch (paramView.getId())
        {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_call:
            {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                startActivity(intent);
                break;
            }
            case R.id.add_model:
            {
                String text = "";
                if (messageEdit.getText().toString() == null || "".equals(messageEdit.getText().toString()))
                {
                    text = "";
                }
                else
                {
                    text = messageEdit.getText().toString();
                    // A line break goes between the existing text and the template only when that
                    // text has non-whitespace content. So abc gets a newline before the template,
                    // while two spaces get the template appended directly.
                    if (text.trim().length() > 0)
                    {
                        text += "\n";
                    }
                }
                // Template asking for the order number and a detailed description of the problem.
                // It is appended rather than substituted, so pressing the button twice adds it
                // twice.
                text += "订单号：（订单号码）\n相关问题：（请详细说明）\n";
                messageEdit.setText(text);
                break;
            }
            case R.id.btn_confirm:
            {
                String message = messageEdit.getText().toString();
                String mobile = mobileEdit.getText().toString();
                if (TextUtils.isEmpty(message))
                {
                    Toast.makeText(this, "请输入意见！", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!isValidMobile(mobile))
                {
                    Toast.makeText(this, "请输入正确手机号码！", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Formatting happens only after both checks pass, so validation sees the raw text.
                message = StringUtils.formatText(message);
                showLoading();
                // Only first (the message) and third (the mobile) are set here.
                ContactParts p = new ContactParts();
                p.first = message;
                p.third = mobile;
                AppContext.getInstance().userService.submitFeedback(p);
                break;


            }
        }
    }


    public void onEventMainThread(UserTaskEvent event)
    {
        switch (event.code)
        {
            // 提交意见的结果
            case 328710:
            {
                // The loading indicator shown on confirm is hidden here whatever the outcome.
                hideLoading();
                ApiResponse response = (ApiResponse) event.data;
                // Success needs a non-null response whose code is 200. Anything else, including a
                // null payload, keeps the screen open so the user can submit again.
                if (response != null && response.code == 200)
                {
                    Toast.makeText(this, "提交意见成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
                else
                {
                    Toast.makeText(this, "提交意见失败", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                break;
        }
    }

    private boolean isValidMobile(String mobile)
    {
        // Accepts only an 11-character string that starts with 1; the other characters are not
        // checked. It shows its own long toast before returning false.
        if (mobile == null || "".equals(mobile) || !mobile.startsWith("1") || mobile.length() != 11)
        {
            new ToastHelper(this).show(R.string.prompt_mobile_error, Toast.LENGTH_LONG);
            return false;
        }
        return true;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData()
    {

    }
}
