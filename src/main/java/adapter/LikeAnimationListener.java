/*
 * Sends the like for a works item when the animation started by WorksLikeClickListener ends. It
 * puts worksId in FilterOption.type and worksType in FilterOption.name for homemvpService.addLike;
 * the start and repeat callbacks are empty.
 */
package adapter;

import android.view.animation.Animation;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.homemvp.model.FilterOption;

class LikeAnimationListener implements Animation.AnimationListener {
    final WorksLikeClickListener parent;

    LikeAnimationListener(WorksLikeClickListener parent) {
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

        filterItem.type = parent.works.worksId;
        filterItem.name = parent.works.worksType;
        AppContext.getInstance().homemvpService.addLike(filterItem);
    }
}
