/*
 * Forwards scroll-end events from the message list to the fragment's scrollListener with the
 * fragment's page index. It does so only while scrolling is reported and only once a
 * scrollListener has been set.
 */
package com.telderex.iwuse.user.view;

import com.telderex.iwuse.common.widget.sina.PullToRefreshListView;

class MyMessageScrollListener implements PullToRefreshListView.OnScrollStateListener {

    final MyMessageFragment fragment;

    MyMessageScrollListener(MyMessageFragment fragment) {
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
