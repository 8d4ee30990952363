/*
 * Dialog button handler that deletes the comment held in the activity's replyComment through its
 * loader, then closes the dialog.
 */
package com.telderex.iwuse.home;

import android.content.DialogInterface;

class CreativeCommentDeleteConfirmListener implements DialogInterface.OnClickListener {
    final CreativeCommentActivity activity;

    CreativeCommentDeleteConfirmListener(CreativeCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Relies on replyComment having been set first, as the long-click listener does.
        activity.loader.deleteComment(activity.replyComment.comment_id);
        if (null != dialog) {
            dialog.dismiss();
        }
    }
}
