/*
 * Editor-action handler for the comment box: it reports an IME send action or an Enter key event
 * as handled and leaves every other action to the default handling.
 */
package com.telderex.iwuse.product.adapter;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class CommentEditorActionListener implements TextView.OnEditorActionListener {
    final CommentAdapter adapter;

    CommentEditorActionListener(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent
                .KEYCODE_ENTER)) {
            return true;
        }
        return false;
    }
}
