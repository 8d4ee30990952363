/*
 * Resets the creative fragment's paging to the first page and asks the shared creative service to
 * load the list again, marking the fragment as refreshing.
 */
package com.telderex.iwuse.home.view;

import com.telderex.iwuse.AppContext;

class CreativeRefreshTask implements Runnable {
    final CreativeFragment creativeFragment;

    CreativeRefreshTask(CreativeFragment creativeFragment) {
        this.creativeFragment = creativeFragment;
    }

    @Override
    public void run() {
        creativeFragment.isRefresh = true;
        creativeFragment.offset = 0;
        // The request's page index is copied from offset after offset is zeroed, so the load
        // always asks for page 0.
        creativeFragment.request.pageIndex = creativeFragment.offset;
        AppContext.getInstance().creativeService.loadCreativeList(creativeFragment.request);
    }
}
