/*
 * Dialog button handler that only closes the dialog when one is passed; it triggers no other
 * action on the comment screen.
 */
package com.telderex.iwuse.home;

import android.content.DialogInterface;

class CreativeCommentDismissListener implements DialogInterface.OnClickListener {
    final CreativeCommentActivity activity;

    CreativeCommentDismissListener(CreativeCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (null != dialog) {
            dialog.dismiss();
        }
    }
}
