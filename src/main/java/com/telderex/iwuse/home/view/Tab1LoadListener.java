/*
 * Passes downward scroll-state changes of a pull-to-refresh list on to the Tab1ListFragment's
 * listener with the fragment's current page; upward scrolls and a null listener are ignored.
 */
package com.telderex.iwuse.home.view;

import com.telderex.iwuse.common.widget.sina.PullToRefreshListView;

class Tab1LoadListener implements PullToRefreshListView.OnScrollStateListener
{
    final Tab1ListFragment fragment;

    Tab1LoadListener(final Tab1ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(final boolean isScrollEnd, final boolean isScrollDown, final int scrollState) {
        if (this.fragment.listener != null && isScrollDown) {
            this.fragment.listener.onListScrolled(isScrollEnd, scrollState, this.fragment.getPage());
        }
    }
}
