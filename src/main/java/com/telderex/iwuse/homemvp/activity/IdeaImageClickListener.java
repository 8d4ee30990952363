/*
 * Opens BigImageActivity on a tapped idea image. It passes the idea's whole image list under
 * "images" and the tapped position under "index".
 */
package com.telderex.iwuse.homemvp.activity;

import android.content.Intent;
import android.view.View;

class IdeaImageClickListener implements View.OnClickListener
{

	final IdeaImagePagerAdapter	adapter;

	final int					position;

	IdeaImageClickListener(IdeaImagePagerAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(adapter.activity, BigImageActivity.class);
		intent.putExtra("images", adapter.activity.work.images);
		intent.putExtra("index", position);
		adapter.activity.startActivity(intent);
	}

}
