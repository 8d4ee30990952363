/*
 * Lays the header out with its top at pendingTranslation, keeping its width and height.
 */
package com.telderex.iwuse.home;

import android.util.Log;

/**
 * 向上滑动
 */
class DesignerDetailScrollUpTask implements Runnable {
    final DesignerDetailActivity activity;

    DesignerDetailScrollUpTask(DesignerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        Log.e("Main", "scorry1=" + activity.pendingTranslation);
        // For example, pendingTranslation 30 and height 200 place the header from top 30 to bottom
        // 230.
        activity.header.layout(0, activity.pendingTranslation, activity.header.getWidth(), activity.pendingTranslation + activity.header.getHeight());
    }
}
