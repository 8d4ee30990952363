package com.telderex.iwuse.home.view;

import android.widget.ListView;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.sina.PullToRefreshBase;
import com.telderex.iwuse.home.DesignerDetailActivity;

/**
 * Refresh of the designer's profile tab: ends the refresh state and loads the designer's details
 * again (the reply is the tab's 131332).
 */
class DetailRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final DesignerSubDetailFragment fragment;

    DetailRefreshListener(DesignerSubDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshView.onRefreshComplete();
        DesignerDetailActivity activity = (DesignerDetailActivity) fragment.getActivity();
        AppContext.getInstance().designerService.loadDesignerDetail(activity.designer.id);
    }
}
