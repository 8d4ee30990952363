/*
 * Makes a tapped comment the reply target, but only when the adapter's context is
 * WorksCommentListAcitvity; in any other screen the tap does nothing. Blocked and deleted comments
 * show a short toast instead. The position captured at bind time is what setReplyTarget receives.
 */
package adapter;

import android.view.View;
import android.widget.Toast;

import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.homemvp.activity.WorksCommentListAcitvity;

class CommentReplyClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final Comment comment;
    final int position;

    CommentReplyClickListener(CommentAdapter adapter, Comment comment, int position) {
        this.adapter = adapter;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.context instanceof WorksCommentListAcitvity) {
            if (comment.checkStatus.equals("SHIELD")) {
                Toast.makeText(adapter.context, "该评论被屏蔽无法回复", Toast.LENGTH_SHORT).show();
            } else if (comment.checkStatus.equals("DELETEED")) {
                Toast.makeText(adapter.context, "该评论被删除无法回复", Toast.LENGTH_SHORT).show();
            } else {
                ((WorksCommentListAcitvity) adapter.context).setReplyTarget(position);
            }
        }
    }
}
