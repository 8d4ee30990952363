/*
 * Handles a tap on a comment's like button. Signed-out users go to the login screen, and a comment
 * already liked only gets a toast. Otherwise the icon switches to the highlighted drawable and a
 * zoom animation runs, whose end listener posts the like event.
 */
package adapter;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.R;
import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

class DetailCommentLikeClickListener implements View.OnClickListener {

    Comment comment;
    DetailCommentAdapter owner;

    DetailCommentLikeClickListener(DetailCommentAdapter argOne,Comment argTwo) {
        owner = argOne;
        comment = argTwo;
    }

    @Override
    public void onClick(View v) {

        if (!AppConfig.isLogin) {
            // 如果没有登录，跳到登录界面去
            Intent intent3 = new Intent(owner.context,LoginActivity.class);
            owner.context.startActivity(intent3);
        } else {

            // 提交评论点赞
            if (comment.liked) {
                Toast.makeText(owner.context, "已点赞", Toast.LENGTH_LONG).show();
            } else {

                // Relies on the like layout's second child being the icon ImageView; if the layout
                // order changes, the cast fails with ClassCastException.
                ImageView likeimage = (ImageView) ((LinearLayout) v).getChildAt(1);
                likeimage.setImageResource(R.drawable.icon_endorse_h);
                Animation aniZoom = AnimationUtils.loadAnimation(owner.context,R.anim.comment_like_anim);
                ((ImageView) ((LinearLayout) v).getChildAt(1)).startAnimation(aniZoom);
                aniZoom.setAnimationListener(new DetailCommentLikeAnimationListener(this));
            }
        }
    }
}
