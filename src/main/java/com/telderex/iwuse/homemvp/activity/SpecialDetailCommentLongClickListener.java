/*
 * Opens the comment menu for a long-pressed row, anchored at that row and taking the comment from
 * activity.works.comments at the pressed position.
 */
package com.telderex.iwuse.homemvp.activity;

import android.view.View;
import android.widget.AdapterView;

class SpecialDetailCommentLongClickListener implements AdapterView.OnItemLongClickListener {
    final SpecialDetailActivity activity;

    SpecialDetailCommentLongClickListener(SpecialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.showCommentMenu(view, activity.works.comments.get(position));
        // Reports the long press as consumed.
        return true;
    }
}
