/*
 * Clears activity.loaded when its popup closes. TopicDetailSendReplyListener posts only while
 * loaded is false.
 */
package com.telderex.iwuse.homemvp.activity;

import android.widget.PopupWindow;

class TopicDetailDismissListener implements PopupWindow.OnDismissListener {
    final TopicDetailActivity activity;

    TopicDetailDismissListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.loaded = false;
    }
}
