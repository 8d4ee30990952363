/*
 * Handles swipes on the comment list; onMove returns false, so dragging does nothing. Every swipe,
 * position 0 included, stores the row's adapter position in the fragment's selectedMsgId field and
 * opens the delete confirmation.
 */
package com.telderex.iwuse.user.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

class MessageCommentSwipeCallback extends ItemTouchHelper.SimpleCallback {

    final MessageCommentFragment fragment;

    MessageCommentSwipeCallback(MessageCommentFragment fragment,
                                int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
        this.fragment = fragment;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        fragment.selectedMsgId= viewHolder.getAdapterPosition();
        fragment.showDeleteConfirm();

    }
}
