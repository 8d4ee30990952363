/*
 * Reloads collected works from the start. It sets the refreshing flag, resets the works page
 * offset to 0, requests the list from the user service and then hides the refresh spinner.
 */
package com.telderex.iwuse.user.view;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;

class CollectionWorksRefreshListener extends SuperSwipeRefreshLayout.OnRefreshListener {

    final
    CollectionWorksFragment fragment;

    CollectionWorksRefreshListener(CollectionWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshing = true;
        fragment.worksPage.offset = 0;
        AppContext.getInstance().userService.requestList(fragment.worksPage);
        fragment.refreshLayout.setRefreshing(false);

    }
}
