package com.telderex.iwuse.homemvp.activity;

import android.support.v4.view.ViewPager;

import com.telderex.iwuse.homemvp.model.Works;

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
		// Entries are cast to Works.Image. Caption and one-based counter follow the page, e.g. the
		// first of three shows "1/3".
		activity.descText.setText(((Works.Image) activity.images.get(position)).picDesc);
		activity.numText.setText((position + 1) + "/" + activity.images.size());
	}

}
