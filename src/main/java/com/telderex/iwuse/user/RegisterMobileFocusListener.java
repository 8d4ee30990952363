/*
 * When the mobile field on the register screen loses focus, this sends the typed number and
 * verification code to userService to be checked, after a local format check. Gaining focus does
 * nothing.
 */
package com.telderex.iwuse.user;

import android.view.View;
import android.widget.Toast;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.widget.ToastHelper;
import com.telderex.iwuse.user.model.UserInfo;

class RegisterMobileFocusListener implements View.OnFocusChangeListener {

    final RegisterActivity activity;

    RegisterMobileFocusListener(RegisterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(!hasFocus){
            String loginName = activity.userIdInput.getText().toString();
            String verifyCode = activity.verifyCodeInput.getText().toString();

            // With no code typed yet there is nothing to verify, so leaving the field stays silent
            // rather than showing an error.
            if (verifyCode == null || "".equals(verifyCode)) {
                return;
            }
            // The number must be exactly 11 characters long and start with "1"; the characters are
            // not checked to be digits. For example, a 10-character entry, or one starting with
            // "2", shows the toast and sends no request.
            if (loginName == null || "".equals(loginName) || !loginName.startsWith("1")
                    || loginName.length() != 11) {
                new ToastHelper(activity.activity).show(R.string.prompt_mobile_error, Toast.LENGTH_LONG);
                return;
            }

            UserInfo userInfo = new UserInfo();
            userInfo.mobile = loginName;
            userInfo.verifyCode = verifyCode;
            AppContext.getInstance().userService.checkVerifyCode(userInfo);
        }
    }
}
