/*
 * Click handler that closes the activity's accusePopup and does nothing more, so no reason is
 * posted.
 */
package com.telderex.iwuse.homemvp.activity;

import android.view.View;

class IdeaDetailReportCancelClickListener implements View.OnClickListener {
  final IdeaDetailActivity activity;

  IdeaDetailReportCancelClickListener(IdeaDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.accusePopup.dismiss();
  }
}
