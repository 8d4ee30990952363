/*
 * Consumes every touch event by returning true, so the view's own onTouchEvent handling never
 * receives them.
 */
package com.telderex.iwuse.home;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸事件监听
 */
class DesignerDetailTouchListener implements View.OnTouchListener {
    final DesignerDetailActivity activity;

    DesignerDetailTouchListener(DesignerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
