/*
 * Validates the mobile and verification code when the watched field loses focus, then asks the
 * shared user service to check the code. It reads both values straight from RegisterActivity's
 * package-visible input fields.
 */
package com.telderex.iwuse.loginmvp.activity;

import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.Toast;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.widget.ToastHelper;
import com.telderex.iwuse.user.model.UserInfo;

class MobileFocusListener implements OnFocusChangeListener
{
    final RegisterActivity activity;

    MobileFocusListener(RegisterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if (!hasFocus)
        {
            String mobile = activity.mobileInput.getText().toString();
            String verifyCode = activity.verifyCodeInput.getText().toString();
            // An empty code ends the check silently, so leaving a blank code field shows no
            // message.
            if (verifyCode == null || "".equals(verifyCode))
            {
                return;
            }

            // The mobile must be 11 characters and start with "1". A 10-character or "2…" value
            // shows the error toast and nothing is sent.
            if (mobile == null || "".equals(mobile) || !mobile.startsWith("1") || mobile.length() != 11)
            {
                new ToastHelper(activity.activity).show(R.string.prompt_mobile_error, Toast.LENGTH_LONG);
                return;
            }

            UserInfo userInfo = new UserInfo();
            userInfo.mobile = mobile;
            userInfo.verifyCode = verifyCode;
            AppContext.getInstance().userService.checkVerifyCode(userInfo);
        }
    }
}
