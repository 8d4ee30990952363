package com.telderex.iwuse.user;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;

class MyIntegrationLoadMoreListener extends SuperSwipeRefreshLayout.d_2 {

    final MyIntegrationActivity activity;

    MyIntegrationLoadMoreListener(MyIntegrationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.refreshLayout.b(true);
        activity.refreshing = false;

        // offset only grows here, one page per load: 0, then pageSize, then 2 * pageSize.
        activity.request.offset = activity.request.offset + activity.request.pageSize;
        AppContext.getInstance().userService.getIntegrationList(activity.request);
    }
}
