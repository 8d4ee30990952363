/*
 * Handles swipes on the product collection list; onMove always returns false, so dragging does
 * nothing. A swipe stores the row's adapter position in pendingIndex, which the delete listener
 * reads. At position 0 the list is only redrawn, bringing the row back; any other position opens
 * the delete dialog.
 */
package com.telderex.iwuse.user.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

class CollectionProductSwipeCallback extends ItemTouchHelper.SimpleCallback {

    final CollectionProductFragment fragment;

    CollectionProductSwipeCallback(CollectionProductFragment fragment,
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
        fragment.pendingIndex = viewHolder.getAdapterPosition();
        if (fragment.pendingIndex == 0) {
            fragment.recyclerView.getAdapter().notifyDataSetChanged();
        } else {
            fragment.showDeleteDialog();
        }

    }
}
