/*
 * A Runnable that ends the tab-two fragment's loading state, appends a batch of placeholder rows
 * and then notifies its adapter.
 */
package com.telderex.iwuse.home.view;

class Tab2ListLoadMoreTask implements Runnable {
    final Tab2ListFragment tab2Fragment;

    Tab2ListLoadMoreTask(Tab2ListFragment tab2Fragment) {
        this.tab2Fragment = tab2Fragment;
    }

    @Override
    public void run() {
        tab2Fragment.finishLoading();
        // The count is fixed before the loop, so exactly 50 rows are added. With 20 items, rows 21
        // to 70 are appended, each labelled with currentPage() + 1.
        for (int i = tab2Fragment.items.size() + 1, count = i + 50; i < count; i++) {
            tab2Fragment.items.add("currnet page: " + (tab2Fragment.currentPage() + 1) + " item --" + i);
        }
        tab2Fragment.notifyAdapter();
    }
}
