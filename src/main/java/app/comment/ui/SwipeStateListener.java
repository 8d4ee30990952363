package app.comment.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the review text box scroll its own text: while a finger is on it the list above may not
 * take the gesture; lifting the finger hands it back.
 */
class SwipeStateListener implements View.OnTouchListener {

    final CommentListAdapter adapter;

    SwipeStateListener(CommentListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getParent() != null) {
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            boolean touching = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
            v.getParent().requestDisallowInterceptTouchEvent(touching);
        }
        return false;
    }
}
