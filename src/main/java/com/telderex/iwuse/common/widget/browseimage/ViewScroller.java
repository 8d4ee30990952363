package com.telderex.iwuse.common.widget.browseimage;

/**
 * A BaseScroller that reports each fling it starts to an OnFlingListener.
 */
public abstract class ViewScroller extends BaseScroller {

    private OnFlingListener flingListener;

    public void setOnFlingListener(OnFlingListener listener) {
        flingListener = listener;
    }

    protected final void notifyFling(int velocityX, int velocityY) {
        if (flingListener != null) {
            flingListener.onFling(velocityX, velocityY);
        }
    }
}
