/*
 * Watches the delete key in the special detail comment input. Once the text no longer starts with
 * pendingText, it cancels the reply by clearing the input, setting replyIndex to -1 and emptying
 * pendingText.
 */
package com.telderex.iwuse.homemvp.activity;

import android.view.KeyEvent;
import android.view.View;

class SpecialDetailKeyListener implements View.OnKeyListener {
    final SpecialDetailActivity activity;

    SpecialDetailKeyListener(SpecialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Deleting into the reply prefix drops the reply target
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (activity.replyIndex >= 0 && activity.commentInput.getText() != null && !activity.commentInput.getText().toString().startsWith(activity.pendingText)) {
                activity.commentInput.setText("");
                activity.replyIndex = -1;
                activity.pendingText = "";
            }
        }
        // Returning false leaves the delete to the input itself. The check runs on both the down
        // and the up events of the key.
        return false;
    }
}
