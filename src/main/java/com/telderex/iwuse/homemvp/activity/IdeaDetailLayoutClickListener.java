/*
 * Click handler that passes its stored layout to the activity's animateOutView when the view it is
 * bound to is clicked.
 */
package com.telderex.iwuse.homemvp.activity;

import android.view.View;
import android.widget.RelativeLayout;

class IdeaDetailLayoutClickListener implements View.OnClickListener {
  final IdeaDetailActivity activity;
  final RelativeLayout layout;

  IdeaDetailLayoutClickListener(IdeaDetailActivity activity, RelativeLayout layout) {
    this.activity = activity;
    this.layout = layout;
  }

  @Override
  public void onClick(View v) {
    activity.animateOutView(layout);
  }
}
