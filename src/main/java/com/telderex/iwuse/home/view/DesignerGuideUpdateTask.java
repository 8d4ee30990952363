/*
 * A Runnable that ends the designer guide refresh, tells the shared guide manager to refresh, and
 * then notifies the fragment's adapter so the list redraws.
 */
package com.telderex.iwuse.home.view;

import com.telderex.iwuse.AppContext;

class DesignerGuideUpdateTask implements Runnable {
    final DesignerGuideFragment designerGuideFragment;

    DesignerGuideUpdateTask(DesignerGuideFragment designerGuideFragment) {
        this.designerGuideFragment = designerGuideFragment;
    }

    @Override
    public void run() {
        designerGuideFragment.refreshComplete();
        AppContext.getInstance().guideManager.refresh();
        designerGuideFragment.adapter.notifyDataSetChanged();
    }
}
