/*
 * Returning true consumes every touch, so the view's own touch handling, clicks included, never
 * runs.
 */
package com.telderex.iwuse.user;

import android.view.MotionEvent;
import android.view.View;

/**
 * 屏蔽点击事件
 */
class WorkRoomTouchBlocker implements View.OnTouchListener {

    final WorkRoomActivity activity;

    WorkRoomTouchBlocker(WorkRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
