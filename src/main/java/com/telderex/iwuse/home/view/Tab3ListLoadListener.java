/*
 * Passes idle scroll states from the pull-to-refresh list to the tab-three fragment's
 * scrollListener, adding the fragment's current page.
 */
package com.telderex.iwuse.home.view;

import com.telderex.iwuse.common.widget.sina.PullToRefreshListView;

class Tab3ListLoadListener implements PullToRefreshListView.OnScrollStateListener {
    final Tab3ListFragment tab3Fragment;

    Tab3ListLoadListener(Tab3ListFragment tab3Fragment) {
        this.tab3Fragment = tab3Fragment;
    }

    @Override
    public void onScrollStateChanged(boolean isFirst, boolean isScrollIdle, int firstVisibleItemIndex) {
        // The event is dropped when no listener is set or when the list is still scrolling.
        if (tab3Fragment.scrollListener != null && isScrollIdle) {
            tab3Fragment.scrollListener.onScrollStateChanged(isFirst, firstVisibleItemIndex, tab3Fragment.currentPage());
        }
    }
}
