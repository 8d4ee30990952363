/*
 * A Runnable that only ends the designer guide fragment's refresh state by calling
 * refreshComplete, without touching any data.
 */
package com.telderex.iwuse.home.view;

class DesignerGuideReloadTask implements Runnable {
    final DesignerGuideFragment designerGuideFragment;

    DesignerGuideReloadTask(DesignerGuideFragment designerGuideFragment) {
        this.designerGuideFragment = designerGuideFragment;
    }

    @Override
    public void run() {
        designerGuideFragment.refreshComplete();
    }
}
