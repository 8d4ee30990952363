/*
 * Swipe handler for the like list: dragging never reorders rows because onMove returns false,
 * while a swipe records the row's adapter position and opens the fragment's delete dialog.
 */
package com.telderex.iwuse.user.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

class MessageLikeSwipeCallback extends ItemTouchHelper.SimpleCallback {

    final MessageLikeFragment fragment;

    MessageLikeSwipeCallback(MessageLikeFragment fragment, int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
        this.fragment = fragment;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
            RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Must be set before showDeleteDialog, because MessageLikeDeleteListener reads
        // currentPosition when the user confirms.
        fragment.currentPosition = viewHolder.getAdapterPosition();
        fragment.showDeleteDialog();
    }
}
