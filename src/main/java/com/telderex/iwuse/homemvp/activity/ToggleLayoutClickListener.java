/*
 * Click handler that hides the given RelativeLayout through the activity's hideViewWithAnimation.
 * The layout is fixed when the listener is built.
 */
package com.telderex.iwuse.homemvp.activity;

import android.view.View;
import android.widget.RelativeLayout;

class ToggleLayoutClickListener implements View.OnClickListener
{

	final WorksDetailActivity	activity;

	final RelativeLayout		layout;

	ToggleLayoutClickListener(WorksDetailActivity activity, RelativeLayout layout)
	{
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public void onClick(View v)
	{
		activity.hideViewWithAnimation(layout);
	}

}
