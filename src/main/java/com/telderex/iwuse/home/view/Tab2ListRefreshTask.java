/*
 * A Runnable that ends the tab-two fragment's loading state and redraws its list without changing
 * the items.
 */
package com.telderex.iwuse.home.view;

class Tab2ListRefreshTask implements Runnable {
    final Tab2ListFragment tab2Fragment;

    Tab2ListRefreshTask(Tab2ListFragment tab2Fragment) {
        this.tab2Fragment = tab2Fragment;
    }

    @Override
    public void run() {
        tab2Fragment.finishLoading();
        tab2Fragment.notifyAdapter();
    }
}
