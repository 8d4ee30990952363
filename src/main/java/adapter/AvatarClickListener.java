/*
 * Opens the profile screen of a comment's author when the avatar in a comment row is tapped,
 * passing the author id under the "UserId" extra.
 */
package adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.memvp.activity.PersonCenterActivity;

class AvatarClickListener implements View.OnClickListener{
    Comment comment;
    DetailCommentAdapter owner;
    AvatarClickListener(DetailCommentAdapter argOne, Comment argTwo) {
        owner = argOne;
        comment = argTwo;
    }

    @Override
    public void onClick(View v) {

        // The adapter's context is used to start it.
        Intent intent = new Intent(owner.context,PersonCenterActivity.class);
        intent.putExtra("UserId", comment.createBy);
        owner.context.startActivity(intent);
    }
}
