/*
 * Swipe handling for the comment message list. Dragging is refused, and a swipe stores the item's
 * adapter position in deletePosition. A swipe at position 0 only redraws the list, so that item
 * stays. Any other position shows loading and asks the user service to delete that message by its
 * msgId.
 */
package com.telderex.iwuse.user;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.telderex.iwuse.AppContext;

class MessageSwipeCallback extends ItemTouchHelper.SimpleCallback {

    final MessageCommentListAcitivity activity;

    MessageSwipeCallback(MessageCommentListAcitivity activity, int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
        this.activity = activity;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false means no item is ever moved by dragging.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        activity.deletePosition = viewHolder.getAdapterPosition();
        if (activity.deletePosition == 0) {
            // Redrawing the whole list brings the swiped-away first row back into view.
            activity.listView.getAdapter().notifyDataSetChanged();
        } else {
            activity.showLoading();
            AppContext
                    .get()
                    .userService
                    .deleteMessage(activity.messages
                            .get(activity.deletePosition).msgId);
        }
    }
}
