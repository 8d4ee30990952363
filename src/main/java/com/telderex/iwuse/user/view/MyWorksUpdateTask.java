/*
 * A Runnable that ends the fragment's refresh state, asks the user service to load the works with
 * a new CountPair, and then tells the fragment's adapter that its data changed.
 */
package com.telderex.iwuse.user.view;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.user.model.CountPair;

class MyWorksUpdateTask implements Runnable {

    final MyWorksFragment fragment;

    MyWorksUpdateTask(MyWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.onRefreshComplete();
        AppContext.getInstance().userService.loadMyWorks(new CountPair());
        fragment.adapter.notifyDataSetChanged();

    }
}
