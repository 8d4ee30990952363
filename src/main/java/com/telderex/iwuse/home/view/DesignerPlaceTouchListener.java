/*
 * Treats any touch on the view it is attached to as a back press on the place fragment.
 */
package com.telderex.iwuse.home.view;

import android.view.MotionEvent;
import android.view.View;

class DesignerPlaceTouchListener implements View.OnTouchListener {
    final DesignerPlaceFragment designerPlaceFragment;

    DesignerPlaceTouchListener(DesignerPlaceFragment designerPlaceFragment) {
        this.designerPlaceFragment = designerPlaceFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        designerPlaceFragment.onBackPressed();
        // Returning true consumes the event, so the view's own touch handling never runs.
        return true;
    }
}
