/*
 * Reloads matching creatives from the first page. It sets refreshing, resets offset to 0, copies
 * that into the query's pageIndex and calls the creative service.
 */
package com.telderex.iwuse.home;

import com.telderex.iwuse.AppContext;

/**
 * 刷新
 */
class CreativeScreenRefreshTask implements Runnable {
    final CreativeScreenActivity activity;

    CreativeScreenRefreshTask(CreativeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshing = true;
        activity.offset = 0;
        activity.query.pageIndex = activity.offset;
        AppContext.getInstance().creativeService.loadMatchingCreatives(activity.query);
    }
}
