/*
 * Lays the header out shifted up by scrollOffset, keeping its width and height.
 */
package com.telderex.iwuse.home;

import android.util.Log;

/**
 * 向下滑动
 */
class DesignerDetailScrollDownTask implements Runnable {
    final DesignerDetailActivity activity;

    DesignerDetailScrollDownTask(DesignerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        Log.e("Main", "scorry=" + -activity.scrollOffset);
        // For example, scrollOffset 40 and height 200 place the header from top -40 to bottom 160.
        activity.header.layout(0, -activity.scrollOffset, activity.header.getWidth(), -activity.scrollOffset + activity.header.getHeight());
    }
}
