/*
 * Only dismisses the activity's settingPopup when clicked; no sharing or other state change
 * happens here.
 */
package com.telderex.iwuse.homemvp.activity;

import android.view.View;

class IdeaDetailShareCancelClickListener implements View.OnClickListener {
  final IdeaDetailActivity activity;

  IdeaDetailShareCancelClickListener(IdeaDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.settingPopup.dismiss();
  }
}
