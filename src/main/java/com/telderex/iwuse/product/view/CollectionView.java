/*
 * Inflates a collection icon layout, adds it over the whole content area of the given activity,
 * and then drives that icon's selected state, click listener and visibility.
 */
package com.telderex.iwuse.product.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telderex.iwuse.R;

public class CollectionView {
	private ImageView icon;

	public CollectionView(Activity activity) {
		// Inflated without a parent, so the match-parent size comes only from the layout params
		// passed to addContentView.
		final View view = LayoutInflater.from(activity).inflate(R.layout.view_collection, null);
		icon = (ImageView)view.findViewById(R.id.iv_view_collection);
		activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setChecked(boolean checked) {
		icon.setSelected(checked);
	}

	public void setClickListener(View.OnClickListener listener) {
		icon.setOnClickListener(listener);
	}

	public void show() {
		if (icon == null)
			return;
		// Visibility is changed only when it differs, so repeated calls do nothing.
		if (icon.getVisibility() != View.VISIBLE) {
			icon.setVisibility(View.VISIBLE);
		}
	}

	public void hide() {
		if (icon == null)
			return;
		if (icon.getVisibility() == View.VISIBLE) {
			// GONE rather than INVISIBLE, so the icon also gives up its layout space.
			icon.setVisibility(View.GONE);
		}
	}

}
