/*
 * Opens the person center screen for the comment's author when the avatar is tapped, passing
 * createBy under the "UserId" extra and starting the activity through the adapter's context.
 */
package adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.memvp.activity.PersonCenterActivity;

class CommentAvatarClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final Comment comment;

    CommentAvatarClickListener(CommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        Intent mPersonIntent = new Intent(adapter.context, PersonCenterActivity.class);
        mPersonIntent.putExtra("UserId", comment.createBy);
        adapter.context.startActivity(mPersonIntent);
    }
}
