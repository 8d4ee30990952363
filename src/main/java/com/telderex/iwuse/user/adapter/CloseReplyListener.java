/*
 * Click handler for the reply popup's close button; dismissing the popup also runs the adapter's
 * dismiss listener.
 */
package com.telderex.iwuse.user.adapter;

import android.view.View;

class CloseReplyListener implements View.OnClickListener {

    final CommentMessageAdapter adapter;

    CloseReplyListener(CommentMessageAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.replyPopup.dismiss();
    }
}
