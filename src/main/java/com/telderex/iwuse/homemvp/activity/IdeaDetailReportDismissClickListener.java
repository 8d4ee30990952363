/*
 * Dismisses accusePopup when its bound view is clicked; no report is posted and no other state
 * changes.
 */
package com.telderex.iwuse.homemvp.activity;

import android.view.View;

class IdeaDetailReportDismissClickListener implements View.OnClickListener {
  final IdeaDetailActivity activity;

  IdeaDetailReportDismissClickListener(IdeaDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.accusePopup.dismiss();
  }
}
