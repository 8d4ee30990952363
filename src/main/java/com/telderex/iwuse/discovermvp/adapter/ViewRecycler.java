/*
 * Keeps detached pager views for reuse, one SparseArray per view type keyed by the position the
 * view last held. addScrapView stores a view and getScrapView takes one back through
 * pollScrapView. scrapActiveViews moves the active array into scrap and then trims each type.
 * setViewTypeCount must run before getScrapView or addScrapView, since it creates the arrays they
 * use.
 */
package com.telderex.iwuse.discovermvp.adapter;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

public class ViewRecycler {

	private int viewTypeCount;
	private SparseArray<View> currentViews;

	private SparseArray<View>[] typedViews;

	private View[] activeViews = new View[0];
	private int[] activeViewTypes = new int[0];

	public void setViewTypeCount(int viewTypeCount) {
		if (viewTypeCount < 1) {
			throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
		}

		SparseArray[] views = new SparseArray[viewTypeCount];
		for (int i = 0; i < viewTypeCount; i++) {
			views[i] = new SparseArray<View>();
		}

		this.viewTypeCount = viewTypeCount;
		// With one type, currentViews and typedViews[0] are the same array.
		this.currentViews = views[0];
		this.typedViews = views;
	}

	protected boolean isValidViewType(int viewType) {
		return viewType >= 0;
	}

	View getScrapView(int position, int viewType) {
		// With a single type the viewType argument is ignored.
		if (this.viewTypeCount == 1) {
			return pollScrapView(this.currentViews, position);
		}
		if ((viewType < 0) || (viewType >= this.typedViews.length)) {
			return null;
		}

		return pollScrapView(this.typedViews[viewType], position);
	}

	void addScrapView(View scrap, int position, int viewType) {
		if (this.viewTypeCount == 1) {
			// put replaces any view already stored for that position.
			this.currentViews.put(position, scrap);
		} else {
			this.typedViews[viewType].put(position, scrap);
		}

		if (Build.VERSION.SDK_INT >= 14)
			scrap.setAccessibilityDelegate(null);
	}

	void scrapActiveViews() {
		View[] activeViews = this.activeViews;
		int[] activeViewTypes = this.activeViewTypes;

		boolean multipleScraps = this.viewTypeCount > 1;
		SparseArray<View> scrapViews = this.currentViews;

		// Each non-null active view moves into its type's scrap under its array index, and its
		// slot is reset to null and -1.
		int z = activeViews.length; for (int j = z - 1; j >= 0; j--) {
			View victim = activeViews[j];
			if (victim != null) {
				int whichScrap = activeViewTypes[j];

				activeViews[j] = null;
				activeViewTypes[j] = -1;

				if (isValidViewType(whichScrap)) {
					if (multipleScraps) {
						scrapViews = this.typedViews[whichScrap];
					}
					scrapViews.put(j, victim);

					if (Build.VERSION.SDK_INT >= 14) {
						victim.setAccessibilityDelegate(null);
					}
				}
			}
		}

		trimScrapViews();
	}

	private void trimScrapViews() {
		int z = this.activeViews.length;
		int typeCount = this.viewTypeCount;
		SparseArray<View>[] scrapViews = this.typedViews;
		for (int t = 0; t < typeCount; t++) {
			SparseArray<View> scrap = scrapViews[t];
			int size = scrap.size();
			// Keeps at most activeViews.length entries per type, dropping the highest keys. For
			// example, 5 scraps with 2 active slots removes the entries at indices 4, 3 and 2, and
			// with no active slots every entry goes.
			int extras = size - z;

			size--;
			for (int i = 0; i < extras; i++)
				scrap.remove(scrap.keyAt(size--));
		}
	}

	static View pollScrapView(SparseArray<View> scrapViews, int position) {
		int size = scrapViews.size();
		if (size > 0)
		{
			// An exact position match wins; otherwise the entry with the highest key is returned.
			// So polling keys {1,4} for position 3 yields the view keyed 4.
			for (int i = 0; i < size; i++) {
				int fromPosition = scrapViews.keyAt(i);
				View view = scrapViews.get(fromPosition);
				if (fromPosition == position) {
					scrapViews.remove(fromPosition);
					return view;
				}

			}

			int index = size - 1;
			View r = scrapViews.valueAt(index);
			scrapViews.remove(scrapViews.keyAt(index));
			return r;
		}
		return null;
	}

}
