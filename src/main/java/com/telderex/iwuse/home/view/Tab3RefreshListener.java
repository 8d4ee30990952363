/*
 * Maps the list's pull gestures onto the tab-three fragment. A pull down calls refreshData, and a
 * pull up calls loadMoreData.
 */
package com.telderex.iwuse.home.view;

import android.widget.ListView;

import com.telderex.iwuse.common.widget.sina.PullToRefreshBase;

class Tab3RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final Tab3ListFragment tab3Fragment;

    Tab3RefreshListener(Tab3ListFragment tab3Fragment) {
        this.tab3Fragment = tab3Fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        tab3Fragment.refreshData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        tab3Fragment.loadMoreData();
    }
}
