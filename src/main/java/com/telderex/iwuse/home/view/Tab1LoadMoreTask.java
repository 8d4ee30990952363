/*
 * Runnable that stops the refresh, appends 50 placeholder strings to the Tab1ListFragment's items,
 * and tells the fragment its data changed.
 */
package com.telderex.iwuse.home.view;

class Tab1LoadMoreTask implements Runnable
{
    final Tab1ListFragment fragment;

    Tab1LoadMoreTask(final Tab1ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.stopRefresh();
        // Numbering starts at size+1: with 10 items, labels 11 through 60 are added.
        for (int index = fragment.items.size() + 1, count = index; index < count + 50; ++index) {
            fragment.items.add("currnet page: " + (fragment.getPage() + 1) + " item --" + index);
        }
        fragment.notifyDataChanged();
    }
}
