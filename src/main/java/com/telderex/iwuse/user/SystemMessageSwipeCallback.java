/*
 * Swipe-to-delete for the system message list. Drags are refused. A swipe shows the loading view,
 * records the swiped row's adapter position on the activity, and asks userService to delete that
 * message by its id.
 */
package com.telderex.iwuse.user;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.telderex.iwuse.AppContext;

/**
 * 回调方法ItemTouchHelper.Callback
 */
class SystemMessageSwipeCallback extends ItemTouchHelper.SimpleCallback {

    final SystemMessageListActivity activity;

    SystemMessageSwipeCallback(SystemMessageListActivity activity, int dragDirs, int swipeDirs)
    {
        super(dragDirs, swipeDirs);
        this.activity = activity;
    }

    /**
     * Returning false means no drag reordering ever takes place, whatever dragDirs was passed in.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
        return false;
    }

    //滑动事件
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        activity.showLoading();
        // The position is stored on the activity before the request is made, then used at once to
        // look up the message whose id is sent.
        activity.pendingDeletePosition = viewHolder.getAdapterPosition();
        // 删除消息
        AppContext.getInstance().userService.deleteMessage(activity.messages.get(activity.pendingDeletePosition).msgId);
    }

}
