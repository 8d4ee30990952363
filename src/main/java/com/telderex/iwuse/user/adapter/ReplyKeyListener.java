/*
 * Watches delete-key presses in the reply input. Once the text no longer begins with the adapter's
 * reply prefix, it clears the input, resets the prefix and line limit, and closes the popup.
 */
package com.telderex.iwuse.user.adapter;

import android.view.KeyEvent;
import android.view.View;

class ReplyKeyListener implements View.OnKeyListener{

    final CommentMessageAdapter adapter;

    ReplyKeyListener(CommentMessageAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // After a reset the prefix is empty and matches any text, so this cannot fire again
            // until a new popup sets a prefix.
            if (adapter.replyInput.getText() != null && !adapter.replyInput.getText().toString().startsWith(adapter.replyPrefix)) {
                adapter.replyInput.setText("");
                adapter.replyPrefix = "";
                adapter.replyInput.setMaxLines(140);
                adapter.replyPopup.dismiss();
            }
        }
        // Returning false lets the delete key still reach the field's default handling.
        return false;
    }
}
