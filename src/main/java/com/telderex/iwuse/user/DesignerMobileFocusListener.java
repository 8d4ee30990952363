/*
 * When the phone field loses focus, checks the typed verification code for that number through the
 * user service. This happens only once a code has been entered. The number must be 11 characters
 * long and start with "1". Otherwise a long toast reports a mobile error and nothing is sent.
 */
package com.telderex.iwuse.user;

import android.view.View;
import android.widget.Toast;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.widget.ToastHelper;
import com.telderex.iwuse.user.model.UserInfo;

class DesignerMobileFocusListener implements View.OnFocusChangeListener {

    final DesignerOneStepActivity activity;

    DesignerMobileFocusListener(DesignerOneStepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            String mobileString = activity.mobileEdit.getText().toString();
            String verifycodeString = activity.codeEdit.getText().toString();
            // With no code typed yet, leaving the field is silent, even when the number is
            // malformed.
            if (verifycodeString == null || "".equals(verifycodeString)) {
                return;
            }
            // Only the prefix and the length are checked. For example, "1" followed by ten
            // characters passes, while ten digits or a leading "2" shows the toast. Non-digit
            // characters are not rejected.
            if (mobileString == null || "".equals(mobileString)
                    || !mobileString.startsWith("1")
                    || mobileString.length() != 11) {
                new ToastHelper(activity).show(R.string.prompt_mobile_error,
                        Toast.LENGTH_LONG);
                return;
            } else {
                UserInfo info = new UserInfo();
                info.mobile = mobileString;
                info.verifyCode = verifycodeString;
                AppContext.get().userService.checkVerifyCode(info);
            }
        }
    }
}
