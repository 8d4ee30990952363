/*
 * Resets the designer fragment's paging to the first page and asks the shared designer service to
 * load designers again, marking the fragment as refreshing.
 */
package com.telderex.iwuse.home.view;

import com.telderex.iwuse.AppContext;

class DesignerRefreshTask implements Runnable {
    final DesignerFragment designerFragment;

    DesignerRefreshTask(DesignerFragment designerFragment) {
        this.designerFragment = designerFragment;
    }

    @Override
    public void run() {
        designerFragment.isRefresh = true;
        designerFragment.offset = 0;
        // The page index is taken from offset after it is zeroed, so the request always asks for
        // page 0.
        designerFragment.request.pageIndex = designerFragment.offset;
        AppContext.getInstance().designerService.loadDesigners(designerFragment.request);
    }
}
