/*
 * A ViewScroller backed by android.widget.Scroller: each method forwards to it, and fling also
 * passes its start velocity to notifyFling after the scroller has begun.
 */
package com.telderex.iwuse.common.widget.browseimage;

import android.content.Context;
import android.widget.Scroller;

/**
 * ViewScroller on android.widget.Scroller, which has no overscroll: a fling stops at its bounds.
 */
public class LegacyScroller extends ViewScroller {

    private final Scroller scroller;

    public LegacyScroller(Context context) {
        scroller = new Scroller(context);
    }

    @Override
    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
            int maxY, int overX, int overY) {
        // Scroller.fling takes no overscroll limits, so overX and overY are dropped and the
        // position stays within minX..maxX and minY..maxY.
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        notifyFling(velocityX, velocityY);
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
