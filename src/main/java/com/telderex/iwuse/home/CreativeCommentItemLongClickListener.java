/*
 * Long-pressing a comment stores it as replyComment and opens HeadPhototActivity for a result. The
 * changeType extra depends on whether the current user wrote the comment.
 */
package com.telderex.iwuse.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.user.HeadPhototActivity;

/**
 * 长按事件
 */
class CreativeCommentItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final CreativeCommentActivity activity;

    CreativeCommentItemLongClickListener(CreativeCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A negative position opens nothing and leaves replyComment unchanged.
        if (position >= 0) {
            // Stored so that later dialog handlers, such as the delete confirmation, know which
            // comment to act on.
            activity.replyComment = activity.comments.get(position);

            // The user's own comments open HeadPhototActivity with changeType "2", anyone else's
            // with "3"; both use request code REQUEST_CODE_REPLY.
            if (activity.comments.get(position).createBy == AppContext.getInstance().currentUser.userId) {
                Intent intent = new Intent(activity, HeadPhototActivity.class);
                intent.putExtra("changeType", "2");
                activity.startActivityForResult(intent, CreativeCommentActivity.REQUEST_CODE_REPLY);
            } else {
                Intent intent = new Intent(activity, HeadPhototActivity.class);
                intent.putExtra("changeType", "3");
                activity.startActivityForResult(intent, CreativeCommentActivity.REQUEST_CODE_REPLY);
            }
        }
        // Returning false reports that this listener did not consume the long press.
        return false;
    }
}
