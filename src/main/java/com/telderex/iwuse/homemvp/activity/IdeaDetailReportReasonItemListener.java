/*
 * Turns a tapped reason into a report on the current work: builds an Accuse from the work's id and
 * type, posts it through homemvpService, then closes accusePopup.
 */
package com.telderex.iwuse.homemvp.activity;

import android.view.View;
import android.widget.AdapterView;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.homemvp.model.Accuse;

class IdeaDetailReportReasonItemListener implements AdapterView.OnItemClickListener {
  final IdeaDetailActivity activity;

  IdeaDetailReportReasonItemListener(IdeaDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    Accuse accuse = new Accuse();
    accuse.extId = activity.work.worksId;
    accuse.extType = activity.work.worksType;
    // position picks the matching entry of accuse_reason, so the list rows must follow that
    // array's order.
    accuse.reason = activity.getResources().getStringArray(
        R.array.accuse_reason)[position];
    AppContext.getInstance().homemvpService.postAccuse(accuse);
    activity.accusePopup.dismiss();
  }
}
