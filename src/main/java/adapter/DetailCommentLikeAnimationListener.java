/*
 * After the like animation ends, posts a FilterOption on the application event bus. Its type is
 * the liked comment's id and its name is "COMMENT". Start and repeat callbacks do nothing.
 */
package adapter;

import android.view.animation.Animation;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.homemvp.model.FilterOption;

class DetailCommentLikeAnimationListener implements Animation.AnimationListener {
    DetailCommentLikeClickListener parent;
    DetailCommentLikeAnimationListener(DetailCommentLikeClickListener argOne) {
        parent = argOne;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        FilterOption option = new FilterOption();
        option.type = parent.comment.comment_id;
        option.name = "COMMENT";
        AppContext.getInstance().eventBus.post(option);
    }
}
