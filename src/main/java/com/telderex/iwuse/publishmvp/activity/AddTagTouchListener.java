/*
 * Toggles the soft keyboard each time a finger lifts from the tag box (action 1,
 * MotionEvent.ACTION_UP). It returns true for every event, so the box's own touch handling, such
 * as placing the cursor, never runs.
 */
package com.telderex.iwuse.publishmvp.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class AddTagTouchListener implements View.OnTouchListener {
    final AddTagActivity activity;

    AddTagTouchListener(AddTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        if (motionevent.getAction() == 1) {
            InputMethodManager inputmethodmanager = (InputMethodManager) activity.getSystemService("input_method");
            inputmethodmanager.toggleSoftInput(1, 2);
        }
        return true;
    }
}
