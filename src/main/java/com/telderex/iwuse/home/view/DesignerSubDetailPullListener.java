/*
 * Forwards scroll-state changes from a pull-to-refresh list to the DesignerSubDetailFragment's
 * listener along with the fragment's current page, but only for downward scrolls and only while
 * that listener is non-null.
 */
package com.telderex.iwuse.home.view;

import com.telderex.iwuse.common.widget.sina.PullToRefreshListView;

class DesignerSubDetailPullListener implements PullToRefreshListView.OnScrollStateListener
{
    final DesignerSubDetailFragment fragment;

    DesignerSubDetailPullListener(final DesignerSubDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(final boolean isScrollEnd, final boolean isScrollDown, final int scrollState) {
        if (this.fragment.listener != null && isScrollDown) {
            this.fragment.listener.onListScrolled(isScrollEnd, scrollState, this.fragment.getPage());
        }
    }
}
