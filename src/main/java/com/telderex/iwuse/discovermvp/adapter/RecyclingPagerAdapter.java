/*
 * Base PagerAdapter that reuses page views. destroyItem detaches a page and stores it in a
 * ViewRecycler keyed by position and view type. instantiateItem asks the recycler for a scrap view
 * before calling the subclass's getView.
 */
package com.telderex.iwuse.discovermvp.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class RecyclingPagerAdapter extends PagerAdapter {

	static final int NO_VIEW_TYPE = -1;
	private final ViewRecycler viewRecycler;

	public RecyclingPagerAdapter() {
		this(new ViewRecycler());
	}

	RecyclingPagerAdapter(ViewRecycler viewRecycler) {
		this.viewRecycler = viewRecycler;
		// Runs from the constructor, so a subclass override of getViewTypeCount sees its own
		// fields still unset.
		viewRecycler.setViewTypeCount(getViewTypeCount());
	}

	@Override
	public final void notifyDataSetChanged() {
		this.viewRecycler.scrapActiveViews();
		super.notifyDataSetChanged();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		int viewType = getItemViewType(position);

		// NO_VIEW_TYPE opts a position out of reuse; getView then always receives null.
		View scrapView = viewType != NO_VIEW_TYPE ? this.viewRecycler.getScrapView(position, viewType) : null;
		View item = getView(position, scrapView, container);
		// The view getView returns must have no parent, since it is added here.
		container.addView(item);

		return item;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);

		int viewType = getItemViewType(position);
		if (viewType != NO_VIEW_TYPE) {
			this.viewRecycler.addScrapView(view, position, viewType);
		}
	}

	public abstract View getView(int paramInt, View paramView, ViewGroup paramViewGroup);

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public int getViewTypeCount() {
		return 1;
	}

	public int getItemViewType(int position) {
		return 0;
	}

}
