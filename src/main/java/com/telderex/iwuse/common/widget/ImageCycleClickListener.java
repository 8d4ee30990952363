package com.telderex.iwuse.common.widget;

import android.view.View;

/**
 * Click listener for one image of the cycle.
 */
class ImageCycleClickListener implements View.OnClickListener {
	
	/** The owning adapter. */
	final ImageCycleView.AdPagerAdapter itemListener;
	
	/** The position. */
	final int position;

	/**
	 * Instantiates a new image cycle click listener.
	 *
	 * @param abstractSpinnerAdapter the owning pager adapter
	 * @param position the position
	 */
	ImageCycleClickListener(ImageCycleView.AdPagerAdapter abstractSpinnerAdapter,
			int position) {
		this.itemListener = abstractSpinnerAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The adapter's listener is read at click time, so it must be set by then. position is
		// fixed when this listener is created.
		itemListener.listener.onImageClick(position, v);
	}
}
