/*
 * Handles taps on a comment's like control. An already liked comment only gets a toast. Otherwise
 * the icon switches to the liked image and plays an animation, and CommentLikeAnimationListener
 * sends the like request when that animation ends.
 */
package adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telderex.iwuse.R;
import com.telderex.iwuse.home.model.Comment;

class CommentLikeClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final Comment comment;

    CommentLikeClickListener(CommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        if (comment.liked) {
            Toast.makeText(adapter.context, "已点赞", Toast.LENGTH_LONG).show();
        } else {
            ((ImageView) ((LinearLayout) view).getChildAt(1)).setImageResource(R.drawable.icon_endorse_h);
            Animation likeAnim = AnimationUtils.loadAnimation(adapter.context, R.anim.comment_like_anim);
            ((ImageView) ((LinearLayout) view).getChildAt(1)).startAnimation(likeAnim);
            // Attaching the listener after starting still works, because the end callback arrives
            // later on the UI thread.
            likeAnim.setAnimationListener(new CommentLikeAnimationListener(this));
        }
    }
}
