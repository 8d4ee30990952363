/*
 * Maps the list's two pull gestures onto the designer guide fragment's scheduling methods.
 */
package com.telderex.iwuse.home.view;

import android.widget.ListView;

import com.telderex.iwuse.common.widget.sina.PullToRefreshBase;

class DesignerGuideRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final DesignerGuideFragment designerGuideFragment;

    DesignerGuideRefreshListener(DesignerGuideFragment designerGuideFragment) {
        this.designerGuideFragment = designerGuideFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull down calls scheduleLoad, and the pull-up handler below calls scheduleRefresh, so
        // the two gestures reach different fragment methods.
        designerGuideFragment.scheduleLoad();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        designerGuideFragment.scheduleRefresh();
    }
}
