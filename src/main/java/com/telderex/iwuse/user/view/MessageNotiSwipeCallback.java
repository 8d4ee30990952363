/*
 * Handles swipes on the notification list; onMove returns false, so dragging does nothing. Every
 * swipe, position 0 included, records the row's adapter position in currentPosition, which the
 * delete listener reads, and opens the delete dialog.
 */
package com.telderex.iwuse.user.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

class MessageNotiSwipeCallback extends ItemTouchHelper.SimpleCallback {

    final MessageNotiFragment fragment;

    MessageNotiSwipeCallback(MessageNotiFragment fragment,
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
        fragment.currentPosition = viewHolder.getAdapterPosition();
        fragment.showDeleteDialog();

    }
}
