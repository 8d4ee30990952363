/*
 * Passes scroll-state changes from the pull-to-refresh list on to the designer guide fragment's
 * scrollListener, adding the fragment's current page.
 */
package com.telderex.iwuse.home.view;

import com.telderex.iwuse.common.widget.sina.PullToRefreshListView;

class DesignerGuideLoadListener implements PullToRefreshListView.OnScrollStateListener {
    final DesignerGuideFragment designerGuideFragment;

    DesignerGuideLoadListener(DesignerGuideFragment designerGuideFragment) {
        this.designerGuideFragment = designerGuideFragment;
    }

    @Override
    public void onScrollStateChanged(boolean isFirst, boolean isScrollIdle, int firstVisibleItemIndex) {
        // Nothing is passed on while scrolling is still under way or when no listener is set, so
        // the receiver sees only idle states.
        if (designerGuideFragment.scrollListener != null && isScrollIdle) {
            designerGuideFragment.scrollListener.onScrollStateChanged(isFirst, firstVisibleItemIndex, designerGuideFragment.currentPage());
        }
    }
}
