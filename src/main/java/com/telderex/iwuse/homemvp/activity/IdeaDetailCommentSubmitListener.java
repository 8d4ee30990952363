/*
 * Builds a comment from the activity's text box and hands it to the share helper, either as a
 * top-level comment or as a reply to the comment at replyIndex in the loaded work.
 */
package com.telderex.iwuse.homemvp.activity;

import android.view.View;
import android.widget.Toast;

import com.telderex.iwuse.home.model.Comment;

class IdeaDetailCommentSubmitListener implements View.OnClickListener {
  final IdeaDetailActivity activity;

  IdeaDetailCommentSubmitListener(IdeaDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // loadPending blocks a second submit until it is cleared elsewhere, for example by the popup
    // dismiss listener.
    if (activity.loadPending)
      return;
    String content = activity.commentEdit.getText().toString();
    // strip the reply prefix from the typed text
    if (activity.replyIndex >= 0 && content.startsWith(activity.text))
      content = content.substring(activity.text.length(), content.length());

    // A blank comment, or a reply holding only the prefix, stops here with a toast and leaves
    // loadPending unset.
    if (content == null || "".equals(content.trim())) {
      Toast.makeText(activity, "请填写内容", Toast.LENGTH_SHORT).show();
    } else {
      activity.loadPending = true;
      Comment comment = new Comment();
      comment.extId = activity.worksId;
      comment.extType = activity.work.worksType;
      comment.content = content;
      if (activity.replyIndex < 0) {
        comment.reCommentId = 0;
      } else {
        comment.reCommentId = activity.work.comments
            .get(activity.replyIndex).comment_id;
        comment.reComment = activity.work.comments
            .get(activity.replyIndex);
      }
      activity.shareHelper.addComment(comment);

    }
  }
}
