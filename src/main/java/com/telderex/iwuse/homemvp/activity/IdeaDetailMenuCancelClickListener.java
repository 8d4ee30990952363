/*
 * Click handler that only dismisses the activity's settingPopup and takes no other action.
 */
package com.telderex.iwuse.homemvp.activity;

import android.view.View;

class IdeaDetailMenuCancelClickListener implements View.OnClickListener {
  final IdeaDetailActivity activity;

  IdeaDetailMenuCancelClickListener(IdeaDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.settingPopup.dismiss();
  }
}
