/*
 * Maps the pull gestures of a pull-to-refresh ListView onto a Tab1ListFragment: pulling down calls
 * loadDataDelayed, and pulling up calls refreshDelayed.
 */
package com.telderex.iwuse.home.view;

import android.widget.ListView;

import com.telderex.iwuse.common.widget.sina.PullToRefreshBase;

class Tab1PullListener implements PullToRefreshBase.OnRefreshListener<ListView>
{
    final Tab1ListFragment fragment;

    Tab1PullListener(final Tab1ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        fragment.loadDataDelayed();
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        fragment.refreshDelayed();
    }
}
