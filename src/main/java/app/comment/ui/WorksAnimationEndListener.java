/*
 * Once the like animation finishes, sends a like for the work through homemvpService, so the
 * request follows the visual feedback rather than coming before it. The start and repeat callbacks
 * do nothing.
 */
package app.comment.ui;

import android.view.animation.Animation;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.homemvp.model.FilterOption;
import com.telderex.iwuse.homemvp.model.Works;

class WorksAnimationEndListener implements Animation.AnimationListener {

    final WorksAdapter adapter;

    final Works works;

    WorksAnimationEndListener(WorksAdapter adapter, Works works) {
        this.adapter = adapter;
        this.works = works;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        FilterOption filterOption = new FilterOption();
        // FilterOption serves as the request body: type holds the work id and name holds the work
        // type, the same mapping WorksFavoriteClickListener uses.
        filterOption.type = works.worksId;
        filterOption.name = works.worksType;
        AppContext.getInstance().homemvpService.addLike(filterOption);

    }
}
