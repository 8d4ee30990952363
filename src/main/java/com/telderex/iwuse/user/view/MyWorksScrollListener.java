/*
 * Forwards scroll-end events from the works list to the fragment's scrollListener with the
 * fragment's page index. It acts only while scrolling is reported and a scrollListener exists.
 */
package com.telderex.iwuse.user.view;

import com.telderex.iwuse.common.widget.sina.PullToRefreshListView;

class MyWorksScrollListener implements PullToRefreshListView.OnScrollStateListener {

    final MyWorksFragment fragment;

    MyWorksScrollListener(MyWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollEnd(boolean visible, boolean scrolling, int distance) {
        if (fragment.scrollListener != null) {
            if (scrolling) {
                fragment.scrollListener.onScrollChanged(visible, distance, fragment.getPageIndex());
            }
        }

    }
}
