/*
 * Handles the reply popup's send button. It strips the adapter's reply prefix from the typed text
 * and rejects a blank remainder with a toast. Otherwise it submits a Comment aimed at the
 * message's work and replying to its comment, then closes the popup.
 */
package com.telderex.iwuse.user.adapter;

import android.view.View;
import android.widget.Toast;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.user.model.Message;

class SendReplyListener implements View.OnClickListener {

    final CommentMessageAdapter adapter;
    final Message message;

    SendReplyListener(CommentMessageAdapter adapter,Message message){
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        // While sending is true, taps do nothing; only the dismiss listener clears it.
        if(!adapter.sending){
            String content = adapter.replyInput.getText().toString();
            if(content.startsWith(adapter.replyPrefix)){
                // Example: prefix "回复Ann:" and text "回复Ann: hi" leave " hi", which passes the
                // blank check and is sent untrimmed.
                content = content.substring(adapter.replyPrefix.length(),content.length());
            }

            if(content != null && !"".equals(content.trim())){
                adapter.sending = true;
                Comment comment = new Comment();
                // This listener is attached only when the message has a work that is not SHIELDED,
                // so works is set here.
                comment.extId = message.works.worksId;
                comment.extType = message.works.worksType;
                comment.content = content;
                comment.reCommentId = message.comment.comment_id;
                comment.reComment = message.comment;
                AppContext.getInstance().homemvpService.addComment(comment);
                adapter.replyPopup.dismiss();
            }else {
                Toast.makeText(adapter.context,"请填写内容",Toast.LENGTH_SHORT).show();
            }
        }
    }

}
