package adapter;

import android.view.animation.Animation;
import android.widget.PopupWindow;

/**
 * End of the comment panel's exit animation in a works list: the comment popup closes.
 */
class AnimateOutListener implements Animation.AnimationListener {
    final PopupWindow popup;

    AnimateOutListener(HomeFeedAdapter adapter) {
        this.popup = adapter.commentPopup;
    }

    AnimateOutListener(WorksAdapter adapter) {
        this.popup = adapter.commentPopup;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        popup.dismiss();
    }
}
