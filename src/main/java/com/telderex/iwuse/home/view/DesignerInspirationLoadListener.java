/*
 * Passes idle scroll states from the pull-to-refresh list to the designer inspiration fragment's
 * scrollListener, along with the fragment's current page.
 */
package com.telderex.iwuse.home.view;

import com.telderex.iwuse.common.widget.sina.PullToRefreshListView;

class DesignerInspirationLoadListener implements PullToRefreshListView.OnScrollStateListener {
    final DesignerInspirationFragment designerInspirationFragment;

    DesignerInspirationLoadListener(DesignerInspirationFragment designerInspirationFragment) {
        this.designerInspirationFragment = designerInspirationFragment;
    }

    @Override
    public void onScrollStateChanged(boolean isFirst, boolean isScrollIdle, int firstVisibleItemIndex) {
        // Non-idle states and a missing listener are dropped, so the receiver is only told once
        // scrolling has stopped.
        if (designerInspirationFragment.scrollListener != null && isScrollIdle) {
            designerInspirationFragment.scrollListener.onScrollStateChanged(isFirst, firstVisibleItemIndex,designerInspirationFragment.currentPage());
        }
    }
}
