/*
 * Reloads comments from the first page. It sets isRefresh, resets pageOffset to 0, copies that
 * into the request's pageIndex and asks the creative service to load the list.
 */
package com.telderex.iwuse.home;

import com.telderex.iwuse.AppContext;

class CreativeCommentRefreshTask implements Runnable {
    final CreativeCommentActivity activity;

    CreativeCommentRefreshTask(CreativeCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isRefresh = true;
        activity.pageOffset = 0;
        activity.request.pageIndex = activity.pageOffset;
        AppContext.getInstance().creativeService.loadCreativeCommentList(activity.request);
    }
}
