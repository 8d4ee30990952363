/*
 * Animation callback that sends the like request for the owning LikeClickListener's work only once
 * the like animation has ended.
 */
package adapter;

import android.view.animation.Animation;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.homemvp.model.FilterOption;

class FeedLikeAnimationListener implements Animation.AnimationListener {
    final LikeClickListener owner;

    FeedLikeAnimationListener(LikeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The request is built at end time from owner.works, carrying the work id in type and the
        // work type in name.
        FilterOption filterOption = new FilterOption();
        filterOption.type = owner.works.worksId;
        filterOption.name = owner.works.worksType;
        AppContext.getInstance().homemvpService.addLike(filterOption);
    }
}
