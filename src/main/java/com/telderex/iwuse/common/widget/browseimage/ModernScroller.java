/*
 * A ViewScroller backed by android.widget.OverScroller: each call forwards unchanged, and fling
 * also passes its start velocity to notifyFling once the scroller has started.
 */
package com.telderex.iwuse.common.widget.browseimage;

import android.content.Context;
import android.widget.OverScroller;

/**
 * ViewScroller on android.widget.OverScroller: a fling may pass its bounds by overX / overY.
 */
public class ModernScroller extends ViewScroller {

    private final OverScroller scroller;

    public ModernScroller(Context context) {
        scroller = new OverScroller(context);
    }

    @Override
    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
            int maxY, int overX, int overY) {
        // All ten arguments pass through, so the position may run up to overX beyond minX or maxX
        // (and overY vertically) before OverScroller brings it back.
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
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
