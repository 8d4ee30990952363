/*
 * Resets the reply state when its popup closes. Clearing commentSending lets the send listener
 * accept the next click, and replyIndex -1 with an empty pendingText means no reply target.
 */
package com.telderex.iwuse.homemvp.activity;

import android.widget.PopupWindow;

class SpecialDetailDismissListener implements PopupWindow.OnDismissListener {
    final SpecialDetailActivity activity;

    SpecialDetailDismissListener(SpecialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.commentSending = false;
        activity.replyIndex = -1;
        activity.pendingText = "";
    }
}
