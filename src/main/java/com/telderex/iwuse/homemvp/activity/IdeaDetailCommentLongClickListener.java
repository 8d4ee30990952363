/*
 * Opens the comment menu for a long-pressed row, anchored at that row and taking the comment from
 * activity.work.comments at the pressed position.
 */
package com.telderex.iwuse.homemvp.activity;

import android.view.View;
import android.widget.AdapterView;

class IdeaDetailCommentLongClickListener implements AdapterView.OnItemLongClickListener {
    final IdeaDetailActivity activity;

    IdeaDetailCommentLongClickListener(IdeaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.showCommentMenu(view, activity.work.comments.get(position));
        // Reports the long press as consumed.
        return true;
    }
}
