/*
 * Updates the works detail page counter when the image pager settles on a page. Both scroll
 * callbacks are empty.
 */
package com.telderex.iwuse.homemvp.activity;

import android.support.v4.view.ViewPager;

class WorksPageChangeListener implements ViewPager.OnPageChangeListener
{

	final WorksDetailActivity	activity;

	WorksPageChangeListener(WorksDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{

	}

	@Override
	public void onPageSelected(int position)
	{
		// The counter is one-based, so position 0 of 4 images shows "1/4".
		activity.picNumText.setText((position + 1) + "/" + activity.works.images.size());
	}

}
