/*
 * Pages through the current works' images. Each page inflates item_product_picture, sizes its
 * cover to the screen width at a 375:280 aspect, loads the picture with Fresco and opens the
 * big-image viewer when tapped. Pages are added to and removed from the container directly, and
 * the page view itself serves as the key object.
 */
package com.telderex.iwuse.homemvp.activity;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;

class WorksImagePagerAdapter extends PagerAdapter
{

	final WorksDetailActivity	activity;

	WorksImagePagerAdapter(WorksDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj)
	{
		return view == obj;
	}

	@Override
	public int getCount()
	{
		// The count comes straight from works.images, so the adapter must be notified whenever
		// that list changes.
		return activity.works.images.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object)
	{
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position)
	{
		View picture = LayoutInflater.from(activity).inflate(R.layout.item_product_picture, null);
		SimpleDraweeView imageView = (SimpleDraweeView) picture.findViewById(R.id.cover);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
		params.width = activity.screenWidth;
		// For example, a screenWidth of 720 gives 720*280/375 = 537, because integer division
		// drops the .6.
		params.height = (activity.screenWidth * 280) / 375;
		imageView.setLayoutParams(params);
		FrescoUtils.loadImageWithSize(imageView, activity.works.images.get(position).picUrl, activity.screenWidth);
		// Each page gets its own listener holding its position, which becomes the viewer's "index"
		// extra.
		imageView.setOnClickListener(new WorksImageClickListener(this, position));
		container.addView(picture);
		return picture;
	}

}
