/*
 * One-shot layout listener: on the first global layout it unregisters itself, then switches the
 * refresh layout's refreshing state on and straight back off.
 */
package com.telderex.iwuse.user;

import android.view.ViewTreeObserver;

class MyIntegrationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MyIntegrationActivity activity;

    MyIntegrationLayoutListener(MyIntegrationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.refreshLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.refreshLayout.setRefreshing(true);
        activity.refreshLayout.setRefreshing(false);
    }
}
