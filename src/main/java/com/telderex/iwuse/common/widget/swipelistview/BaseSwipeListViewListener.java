package com.telderex.iwuse.common.widget.swipelistview;

/**
 * Callbacks of a SwipeListView; every one does nothing unless overridden.
 */
public class BaseSwipeListViewListener {

    /** A row finished opening. */
    public void onOpened(int position, boolean toRight) {
    }

    /** A row finished closing. */
    public void onClosed(int position, boolean fromRight) {
    }

    /** The list's adapter changed. */
    public void onListChanged() {
    }

    /** A row's front view moved by x. */
    public void onMove(int position, float x) {
    }

    public void onStartOpen(int position, int action, boolean right) {
    }

    public void onStartClose(int position, boolean right) {
    }

    public void onClickFrontView(int position) {
    }

    public void onClickBackView(int position) {
    }

    /** Rows removed from the list, highest position first. */
    public void onDismiss(int[] reverseSortedPositions) {
    }
}
