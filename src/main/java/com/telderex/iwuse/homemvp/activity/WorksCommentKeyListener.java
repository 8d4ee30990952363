/*
 * Watches the delete key in the works comment input. Once the text no longer starts with
 * replyPrefix, it cancels the reply by clearing the input, setting replyPosition to -1 and
 * emptying replyPrefix.
 */
package com.telderex.iwuse.homemvp.activity;

import android.view.KeyEvent;
import android.view.View;

class WorksCommentKeyListener implements View.OnKeyListener {
    final WorksCommentListAcitvity activity;

    WorksCommentKeyListener(WorksCommentListAcitvity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Deleting into the reply prefix drops the reply target
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (activity.replyPosition >= 0 && activity.commentInput.getText() != null && !activity.commentInput.getText().toString().startsWith(activity.replyPrefix)) {
                activity.commentInput.setText("");
                activity.replyPosition = -1;
                activity.replyPrefix = "";
            }
        }
        // Returning false leaves the delete to the input itself. The check runs on both the down
        // and the up events of the key.
        return false;
    }
}
