package com.telderex.iwuse.user.view;

import com.telderex.iwuse.common.widget.sina.PullToRefreshListView;

/**
 * Passes a downward pull of the list on to the workroom host, with this tab's page.
 */
class MyWorksLoadMoreListener implements PullToRefreshListView.OnScrollStateListener {

    final MyWorksFragment fragment;

    MyWorksLoadMoreListener(MyWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(boolean trackingTouch, boolean fromStart, int offset) {
        if (fragment.listener != null && fromStart) {
            fragment.listener.onListScrolled(trackingTouch, offset, fragment.getPage());
        }
    }
}
