package app.comment.ui;

import android.view.animation.Animation;

/**
 * Ends the comment box's slide-out: when the animation finishes the comment popup is closed.
 */
class LoadMoreListener implements Animation.AnimationListener {

    final WorksAdapter adapter;

    LoadMoreListener(WorksAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (adapter.commentPopup != null) {
            adapter.commentPopup.dismiss();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
