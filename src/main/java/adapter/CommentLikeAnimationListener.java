/*
 * Sends the like for a comment when the like animation on its icon ends. It puts the comment id in
 * FilterOption.type and the kind "COMMENT" in FilterOption.name for homemvpService.addLike; the
 * start and repeat callbacks do nothing.
 */
package adapter;

import android.view.animation.Animation;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.homemvp.model.FilterOption;

class CommentLikeAnimationListener implements Animation.AnimationListener {
    final CommentLikeClickListener parent;

    CommentLikeAnimationListener(CommentLikeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        FilterOption filterItem = new FilterOption();

        filterItem.type = parent.comment.comment_id;
        filterItem.name = "COMMENT";
        AppContext.getInstance().homemvpService.addLike(filterItem);
    }
}
