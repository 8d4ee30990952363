/*
 * Places the header with its top at currentScroll and keeps its width and height. For example,
 * currentScroll 120 and height 80 lay it from 120 to 200.
 */
package com.telderex.iwuse.user;

import android.util.Log;

/**
 * 将头部布局移到当前滚动位置
 */
class WorkRoomScrollDownRunnable implements Runnable {

    final WorkRoomActivity activity;

    WorkRoomScrollDownRunnable(WorkRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.e("Main", "scorry1=" + activity.currentScroll);
        activity.header.layout(0, activity.currentScroll, activity.header.getWidth(), activity.currentScroll + activity.header.getHeight());
    }

}
