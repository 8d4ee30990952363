/*
 * Runs once after the first layout of the refresh layout and switches its refresh indicator on and
 * straight back off.
 */
package com.telderex.iwuse.discovermvp.fragment;

import android.view.ViewTreeObserver;

class DiscoverLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DiscoverFragment fragment;

    DiscoverLayoutListener(DiscoverFragment discoverFragment) {
        this.fragment = discoverFragment;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so that any layout caused by the toggling below cannot run this again.
        fragment.refreshLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        fragment.refreshLayout.setRefreshing(true);
        fragment.refreshLayout.setRefreshing(false);
    }
}
