/*
 * Opens BigImageActivity on a tapped works image. It passes the works' full image list under
 * "images" and the tapped position under "index"; it is the works counterpart of
 * IdeaImageClickListener.
 */
package com.telderex.iwuse.homemvp.activity;

import android.content.Intent;
import android.view.View;

class WorksImageClickListener implements View.OnClickListener
{

	final WorksImagePagerAdapter	adapter;

	final int	position;

	WorksImageClickListener(WorksImagePagerAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(adapter.activity, BigImageActivity.class);
		intent.putExtra("images", adapter.activity.works.images);
		intent.putExtra("index", position);
		adapter.activity.startActivity(intent);
	}

}
