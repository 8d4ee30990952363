/*
 * Clears focus from the comment input once the user starts dragging the list; scroll positions are
 * ignored.
 */
package com.telderex.iwuse.home;

import android.widget.AbsListView;

/**
 * 创意评论列表滑动事件
 */
class CreativeCommentScrollListener implements AbsListView.OnScrollListener {
    final CreativeCommentActivity activity;

    CreativeCommentScrollListener(CreativeCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Only the touch-scroll state reacts; flings and idle states leave focus alone.
        if (SCROLL_STATE_TOUCH_SCROLL == scrollState) {
            activity.commentEdit.clearFocus();
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
