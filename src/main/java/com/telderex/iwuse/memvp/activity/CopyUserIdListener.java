/*
 * Puts AppConfig.USER_URL_BASE followed by activity.userInfo.userId on the clipboard as text,
 * closes the activity's settings popup, then shows a short toast. It reads userInfo and
 * settingsPopup from the activity, so both must be set before the click.
 */
package com.telderex.iwuse.memvp.activity;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.telderex.iwuse.AppConfig;

/**
 * 复制用户id菜单
 */
class CopyUserIdListener implements View.OnClickListener {
    final PersonCenterActivity activity;

    CopyUserIdListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(AppConfig.USER_URL_BASE + activity.userInfo.userId);
        activity.settingsPopup.dismiss();
        Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
    }
}
