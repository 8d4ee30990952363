/*
 * A Runnable that only ends the tab-three fragment's loading state, leaving its items and adapter
 * untouched.
 */
package com.telderex.iwuse.home.view;

class Tab3RefreshTask implements Runnable {
    final Tab3ListFragment tab3Fragment;

    Tab3RefreshTask(Tab3ListFragment tab3Fragment) {
        this.tab3Fragment = tab3Fragment;
    }

    @Override
    public void run() {
        tab3Fragment.finishLoading();
    }
}
