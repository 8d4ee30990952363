package com.telderex.iwuse.user.view;

import android.widget.ListView;

import com.telderex.iwuse.common.widget.sina.PullToRefreshBase;

/**
 * The service tab's list refreshes only from code (MANUAL_REFRESH_ONLY) and has nothing to reload on
 * a pull: a pull-down just ends the indicator.
 */
class PullDownListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final DesignerServiceFragment fragment;

    PullDownListener(DesignerServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshView.onRefreshComplete();
    }
}
