/*
 * Maps the list's pull gestures to the works fragment: pulling down calls loadDataDelayed and
 * pulling up calls loadMoreDelayed.
 */
package com.telderex.iwuse.user.view;

import android.widget.ListView;

import com.telderex.iwuse.common.widget.sina.PullToRefreshBase;

class MyWorksRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final MyWorksFragment fragment;

    MyWorksRefreshListener(MyWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadDataDelayed();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadMoreDelayed();
    }

}
