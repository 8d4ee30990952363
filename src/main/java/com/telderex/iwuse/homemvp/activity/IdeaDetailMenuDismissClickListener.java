/*
 * Dismisses the activity's settingPopup on any click of the view it is bound to; nothing else
 * changes.
 */
package com.telderex.iwuse.homemvp.activity;

import android.view.View;

class IdeaDetailMenuDismissClickListener implements View.OnClickListener {
  final IdeaDetailActivity activity;

  IdeaDetailMenuDismissClickListener(IdeaDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.settingPopup.dismiss();
  }
}
