/*
 * Swipe-list callbacks for the inspiration list. Most events are ignored or only logged under the
 * swipe tag. A dismissal removes the dismissed rows from the activity's creatives and refreshes
 * the adapter.
 */
package com.telderex.iwuse.home;

import android.util.Log;

class InspirationLookAllSwipeListener extends
        com.telderex.iwuse.common.widget.swipelistview.BaseSwipeListViewListener {
    final InspirationLookAllActivity activity;

    InspirationLookAllSwipeListener(InspirationLookAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpened(int position, boolean toRight) {
    }

    @Override
    public void onClosed(int position, boolean toTop) {

    }

    @Override
    public void onListChanged() {

    }

    @Override
    public void onMove(int position, float offset) {
    }

    @Override
    public void onStartOpen(int position, int action, boolean toRight) {
        Log.d("swipe", String.format("onStartOpen %d - action %d", position,
                action));
    }

    @Override
    public void onStartClose(int position, boolean toRight) {
        Log.d("swipe", String.format("onStartClose %d", position));
    }

    @Override
    public void onClickFrontView(int position) {
        Log.d("swipe", String.format("onClickFrontView %d", position));
    }

    @Override
    public void onClickBackView(int position) {
        Log.d("swipe", String.format("onClickBackView %d", position));
    }

    @Override
    public void onDismiss(int[] reverseSortedPositions) {
        // Removing by index relies on the positions arriving in descending order. For example, [5,
        // 2] removes index 5 first, so index 2 still points at the same item.
        for (int position : reverseSortedPositions) {
            activity.creatives.remove(position);
        }
        // A single notify after all removals refreshes the list once.
        activity.adapter.notifyDataSetChanged();
    }
}
