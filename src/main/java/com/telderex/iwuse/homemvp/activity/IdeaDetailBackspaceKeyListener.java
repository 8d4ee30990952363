/*
 * Clears the comment box and its reply state once the delete key is pressed while the text no
 * longer starts with the stored reply prefix.
 */
package com.telderex.iwuse.homemvp.activity;

import android.view.KeyEvent;
import android.view.View;

class IdeaDetailBackspaceKeyListener implements View.OnKeyListener {
  final IdeaDetailActivity activity;

  IdeaDetailBackspaceKeyListener(IdeaDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_DEL) {
      // deleting into the reply prefix drops the reply target
      if (activity.replyIndex >= 0 && activity.commentEdit.getText() != null
          && !activity.commentEdit.getText().toString().startsWith(activity.text)) {
        activity.commentEdit.setText("");
        activity.replyIndex = -1;
        activity.text = "";
      }
    }
    // Returning false leaves the key unconsumed, so the box still applies the delete.
    return false;
  }
}
