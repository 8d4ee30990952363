/*
 * Copies the text of the comment bound at construction to the system clipboard from the special
 * detail menu. It then closes activity.settingPopup and shows a confirmation toast.
 */
package com.telderex.iwuse.homemvp.activity;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.telderex.iwuse.home.model.Comment;

class SpecialDetailCopyCommentListener implements View.OnClickListener {
    final SpecialDetailActivity activity;
    final Comment comment;

    SpecialDetailCopyCommentListener(SpecialDetailActivity activity, Comment comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // The android.text ClipboardManager takes the comment as plain text through setText.
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(comment.content);
        activity.settingPopup.dismiss();
        Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
    }
}
