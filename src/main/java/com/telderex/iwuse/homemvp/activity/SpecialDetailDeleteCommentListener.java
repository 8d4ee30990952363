/*
 * Deletes the comment bound at construction through the shared homemvpService and closes
 * activity.settingPopup. The activity's comment list is not changed by this listener.
 */
package com.telderex.iwuse.homemvp.activity;

import android.view.View;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.home.model.Comment;

class SpecialDetailDeleteCommentListener implements View.OnClickListener {
    final SpecialDetailActivity activity;
    final Comment comment;

    SpecialDetailDeleteCommentListener(SpecialDetailActivity activity, Comment comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        AppContext.getInstance().homemvpService.deleteComment(comment);
        activity.settingPopup.dismiss();
    }
}
