/*
 * Runnable that, when run, calls stopRefresh on its Tab1ListFragment.
 */
package com.telderex.iwuse.home.view;

class Tab1RefreshTask implements Runnable
{
    final Tab1ListFragment fragment;

    Tab1RefreshTask(final Tab1ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.stopRefresh();
    }
}
