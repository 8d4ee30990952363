/*
 * Passes the layout bound at construction to activity.animateOut when clicked, no matter which
 * view was clicked.
 */
package com.telderex.iwuse.homemvp.activity;

import android.view.View;
import android.widget.RelativeLayout;

class SpecialDetailLayoutClickListener implements View.OnClickListener {
    final SpecialDetailActivity activity;
    final RelativeLayout layout;

    SpecialDetailLayoutClickListener(SpecialDetailActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        activity.animateOut(layout);
    }
}
