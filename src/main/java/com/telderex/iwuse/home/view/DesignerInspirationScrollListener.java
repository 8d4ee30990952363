/*
 * Passes every positional scroll event of a list to the designer inspiration fragment's
 * scrollListener, adding the fragment's current page as a fifth argument.
 */
package com.telderex.iwuse.home.view;

import android.widget.AbsListView;

class DesignerInspirationScrollListener implements AbsListView.OnScrollListener {
    final DesignerInspirationFragment designerInspirationFragment;

    DesignerInspirationScrollListener(DesignerInspirationFragment designerInspirationFragment) {
        this.designerInspirationFragment = designerInspirationFragment;
    }

    /**
     * Scroll-state changes are ignored here; only the onScroll position updates below are passed
     * on.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Calls are skipped while the fragment has no scrollListener.
        if (designerInspirationFragment.scrollListener != null) {
            designerInspirationFragment.scrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount, designerInspirationFragment.currentPage());
        }
    }
}
