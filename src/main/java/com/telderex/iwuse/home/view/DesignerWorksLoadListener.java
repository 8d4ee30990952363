/*
 * Relays downward scroll-state changes of a pull-to-refresh list to the DesignerWorksFragment's
 * listener together with its current page; upward scrolls and a null listener are ignored.
 */
package com.telderex.iwuse.home.view;

import com.telderex.iwuse.common.widget.sina.PullToRefreshListView;

class DesignerWorksLoadListener implements PullToRefreshListView.OnScrollStateListener
{
    final DesignerWorksFragment fragment;

    DesignerWorksLoadListener(final DesignerWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(final boolean isScrollEnd, final boolean isScrollDown, final int scrollState) {
        if (this.fragment.listener != null && isScrollDown) {
            this.fragment.listener.onListScrolled(isScrollEnd, scrollState, this.fragment.getPage());
        }
    }
}
