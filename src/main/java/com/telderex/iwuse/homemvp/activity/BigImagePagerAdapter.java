/*
 * Feeds a ViewPager with one PhotoView for each entry in the activity's images list, loading the
 * URL that buildImageUrl makes from the entry's picUrl. Every page gets tap and long-click
 * listeners that hold this adapter.
 */
package com.telderex.iwuse.homemvp.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.telderex.iwuse.common.widget.browseimage.PhotoView;

/**
 * 大图浏览的 ViewPager Adapter
 */
class BigImagePagerAdapter extends PagerAdapter {

	final BigImageActivity activity;

	BigImagePagerAdapter(BigImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the PhotoView itself as the page key, so a plain identity check
		// is enough here.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PhotoView photoView = new PhotoView(activity);
		photoView.setOnTapListener(new IdeaDetailImageTapListener(this));
		photoView.setOnLongClickListener(new SavePictureLongClickListener(this));
		container.addView(photoView);
		photoView.setImagePath(activity.buildImageUrl(activity.images.get(position).picUrl));
		return photoView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
