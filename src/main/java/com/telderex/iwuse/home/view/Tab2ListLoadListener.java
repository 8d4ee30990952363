/*
 * Passes idle scroll states from the pull-to-refresh list to the tab-two fragment's
 * scrollListener, adding the fragment's current page.
 */
package com.telderex.iwuse.home.view;

import com.telderex.iwuse.common.widget.sina.PullToRefreshListView;

class Tab2ListLoadListener implements PullToRefreshListView.OnScrollStateListener {
    final Tab2ListFragment tab2Fragment;

    Tab2ListLoadListener(Tab2ListFragment tab2Fragment) {
        this.tab2Fragment = tab2Fragment;
    }

    @Override
    public void onScrollStateChanged(boolean isFirst, boolean isScrollIdle, int firstVisibleItemIndex) {
        // The event is dropped when no listener is set or when the list is still scrolling.
        if (tab2Fragment.scrollListener != null && isScrollIdle) {
            tab2Fragment.scrollListener.onScrollStateChanged(isFirst, firstVisibleItemIndex, tab2Fragment.currentPage());
        }
    }
}
