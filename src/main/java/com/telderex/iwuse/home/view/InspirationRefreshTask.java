/*
 * Runnable that calls loadData on its InspirationFragment, so a reload can be posted or scheduled.
 */
package com.telderex.iwuse.home.view;

class InspirationRefreshTask implements Runnable
{
    final InspirationFragment fragment;

    InspirationRefreshTask(final InspirationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadData();
    }
}
