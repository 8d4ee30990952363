/*
 * Places the header with its top at minus scrollOffset and keeps its size. For example,
 * scrollOffset 50 and height 80 lay it from -50 to 30.
 */
package com.telderex.iwuse.user;

import android.util.Log;

/**
 * 将头部布局按滚动偏移向上移动
 */
class WorkRoomScrollUpRunnable implements Runnable {

    final WorkRoomActivity activity;

    WorkRoomScrollUpRunnable(WorkRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.e("Main", "scorry=" + (-activity.scrollOffset));
        activity.header.layout(0, -activity.scrollOffset, activity.header.getWidth(), -activity.scrollOffset + activity.header.getHeight());
    }

}
