/*
 * Runnable that, when run, calls stopRefresh on the DesignerWorksFragment it was built with.
 */
package com.telderex.iwuse.home.view;

class DesignerWorksRefreshTask implements Runnable
{
    final DesignerWorksFragment fragment;

    DesignerWorksRefreshTask(final DesignerWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.stopRefresh();
    }
}
