/*
 * When a popup closes, resets the shared comment state so the next submit starts unlocked, with no
 * reply target or prefix.
 */
package com.telderex.iwuse.homemvp.activity;

import android.widget.PopupWindow;

class IdeaDetailPopupDismissListener implements PopupWindow.OnDismissListener {
  final IdeaDetailActivity activity;

  IdeaDetailPopupDismissListener(IdeaDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss() {
    activity.loadPending = false;
    activity.replyIndex = -1;
    activity.text = "";
  }
}
