/*
 * Touch listener that returns true for every event, so the view it is set on consumes all touches
 * and its own touch handling never runs.
 */
package com.telderex.iwuse.product;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumeListener implements View.OnTouchListener {
    final ProductDetailActivity activity;

    TouchConsumeListener(ProductDetailActivity productdetailactivity) {
        activity = productdetailactivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        return true;
    }
}
