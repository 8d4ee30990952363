/*
 * Maps the two pull gestures of a pull-to-refresh ListView onto a DesignerWorksFragment: pulling
 * down calls its loadDataDelayed and pulling up calls its refreshDelayed, and the fragment does
 * the actual work.
 */
package com.telderex.iwuse.home.view;

import android.widget.ListView;

import com.telderex.iwuse.common.widget.sina.PullToRefreshBase;

class DesignerWorksPullListener implements PullToRefreshBase.OnRefreshListener<ListView>
{
    final DesignerWorksFragment fragment;

    DesignerWorksPullListener(final DesignerWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        fragment.loadDataDelayed();
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        fragment.refreshDelayed();
    }
}
