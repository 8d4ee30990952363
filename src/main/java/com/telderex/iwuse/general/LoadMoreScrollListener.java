/*
 * Hides the main activity's title bar when the list is flung forward. onScrollStateChanged records
 * the latest scroll state, and onScroll compares the first visible row with the one from the
 * previous callback.
 */
package com.telderex.iwuse.general;

import android.widget.AbsListView;

class  LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final MainActivity activity;
    int lastFirstVisibleItem;
    int scrollState;

    LoadMoreScrollListener(MainActivity activity) {
        this.activity = activity;
        lastFirstVisibleItem = 0;
        scrollState = 0;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // hide title bar when scroll to next
        if (firstVisibleItem > 0
                && firstVisibleItem > lastFirstVisibleItem
                && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            activity.hideTitleBar();
        }

        // Stored after the check so the next callback compares against this one. For example, rows
        // 3 then 5 during a fling hide the bar.
        lastFirstVisibleItem = firstVisibleItem;
    }
}
