/*
 * Maps the pull gestures of a pull-to-refresh ListView onto a Tab2ListFragment: pulling down calls
 * loadDataDelayed, and pulling up calls refreshDelayed.
 */
package com.telderex.iwuse.home.view;

import android.widget.ListView;

import com.telderex.iwuse.common.widget.sina.PullToRefreshBase;

class Tab2PullListener implements PullToRefreshBase.OnRefreshListener<ListView>
{
    final Tab2ListFragment fragment;

    Tab2PullListener(final Tab2ListFragment fragment) {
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
