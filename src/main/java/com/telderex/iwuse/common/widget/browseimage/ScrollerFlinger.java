/*
 * Adapts android.widget.Scroller to the BaseScroller interface by passing each call straight to
 * one Scroller made in the constructor.
 */
package com.telderex.iwuse.common.widget.browseimage;

import android.content.Context;
import android.widget.Scroller;

public class ScrollerFlinger extends BaseScroller {

    private final Scroller scroller;

    public ScrollerFlinger(Context context) {
        this.scroller = new Scroller(context);
    }

    @Override
    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY,
                      int overX, int overY) {
        // Scroller.fling has no overscroll parameters, so overX and overY are ignored and the
        // fling stops at the min and max bounds.
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }

    @Override
    public boolean isFinished() {
        return scroller.isFinished();
    }

    @Override
    public int getCurrX() {
        return scroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return scroller.getCurrY();
    }
}
