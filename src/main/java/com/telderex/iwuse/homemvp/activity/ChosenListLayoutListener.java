/*
 * One-shot layout listener that switches the refresh indicator on and straight off again once the
 * refresh layout is first laid out.
 */
package com.telderex.iwuse.homemvp.activity;

import android.view.ViewTreeObserver;

class ChosenListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{

	final ChosenListAcitvity	activity;

	ChosenListLayoutListener(ChosenListAcitvity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout()
	{
		// It is removed first, so the toggle runs on the first layout pass only.
		activity.refreshLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		activity.refreshLayout.setRefreshing(true);
		activity.refreshLayout.setRefreshing(false);
	}

}
