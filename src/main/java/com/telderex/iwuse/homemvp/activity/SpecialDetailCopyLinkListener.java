/*
 * Copies the shown work's shareLink to the clipboard, then closes activity.settingPopup and
 * confirms with a toast.
 */
package com.telderex.iwuse.homemvp.activity;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

class SpecialDetailCopyLinkListener implements View.OnClickListener {
    final SpecialDetailActivity activity;

    SpecialDetailCopyLinkListener(SpecialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link is read from activity.works at click time, so it belongs to whichever work is
        // loaded then.
        cm.setText(activity.works.shareLink);
        activity.settingPopup.dismiss();
        Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
    }
}
