/*
 * A Runnable that ends the works fragment's refresh state by calling onRefreshComplete when it
 * runs.
 */
package com.telderex.iwuse.user.view;

class MyWorksReloadTask implements Runnable {

    final MyWorksFragment fragment;

    MyWorksReloadTask(MyWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.onRefreshComplete();
    }
}
