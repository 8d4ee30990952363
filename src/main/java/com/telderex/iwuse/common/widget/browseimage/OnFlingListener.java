package com.telderex.iwuse.common.widget.browseimage;

/**
 * Told when a fling starts, with its velocity in pixels per second.
 */
public interface OnFlingListener {
    void onFling(int velocityX, int velocityY);
}
