package com.telderex.iwuse.user.view;

import com.telderex.iwuse.AppContext;

class MyWorksUpdateTask implements Runnable {

    final MyWorksFragment fragment;

    MyWorksUpdateTask(MyWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The indicator ends first, then workListModel goes to the manager before the adapter
        // redraws.
        fragment.onRefreshComplete();
        AppContext.getInstance().worksManager.updateWorks(fragment.workListModel);
        fragment.adapter.notifyDataSetChanged();

    }
}
