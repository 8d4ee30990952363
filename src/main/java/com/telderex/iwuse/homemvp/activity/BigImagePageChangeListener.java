/*
 * Keeps the full-screen image viewer's caption and page counter in step with the ViewPager. Only
 * page selection is handled; both scroll callbacks do nothing.
 */
package com.telderex.iwuse.homemvp.activity;

import android.support.v4.view.ViewPager;

class BigImagePageChangeListener implements ViewPager.OnPageChangeListener
{

	final BigImageActivity	activity;

	BigImagePageChangeListener(BigImageActivity activity)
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
		// Caption and one-based counter follow the page, e.g. the first of three shows "1/3".
		activity.descText.setText(activity.images.get(position).picDesc);
		activity.numText.setText((position + 1) + "/" + activity.images.size());
	}

}
