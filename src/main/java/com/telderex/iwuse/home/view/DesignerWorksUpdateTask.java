/*
 * Runnable that stops the fragment's refresh, asks the app-wide designer service to load creatives
 * for the fragment's creativePage, then notifies the fragment's adapter that its data changed.
 */
package com.telderex.iwuse.home.view;

import com.telderex.iwuse.AppContext;

class DesignerWorksUpdateTask implements Runnable
{
    final DesignerWorksFragment fragment;

    DesignerWorksUpdateTask(final DesignerWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.stopRefresh();
        AppContext.getInstance().designerService.loadDesignerCreatives(fragment.creativePage);
        fragment.adapter.notifyDataSetChanged();
    }
}
