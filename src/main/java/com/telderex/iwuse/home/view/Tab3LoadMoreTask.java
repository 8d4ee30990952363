/*
 * A Runnable that ends the tab-three fragment's loading state, appends a batch of placeholder rows
 * and then notifies its adapter.
 */
package com.telderex.iwuse.home.view;

class Tab3LoadMoreTask implements Runnable {
    final Tab3ListFragment tab3Fragment;

    Tab3LoadMoreTask(Tab3ListFragment tab3Fragment) {
        this.tab3Fragment = tab3Fragment;
    }

    @Override
    public void run() {
        tab3Fragment.finishLoading();
        // The count is fixed before the loop, so exactly 50 rows are added. With 0 items, rows 1
        // to 50 are appended, each labelled with currentPage() + 1.
        for (int i = tab3Fragment.items.size() + 1, count = i + 50; i < count; i++) {
            tab3Fragment.items.add("currnet page: " + (tab3Fragment.currentPage() + 1) + " item --" + i);
        }
        tab3Fragment.notifyAdapter();
    }
}
