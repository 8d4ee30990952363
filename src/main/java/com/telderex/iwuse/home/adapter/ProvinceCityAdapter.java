/*
 * Lists CommentNode entries as place rows, using a province layout when placeType is 0 and a city
 * layout otherwise. getView caches the name view in a holder kept in the row's tag. Only province
 * rows get a selection state and a click listener. A province row shows as selected when its node
 * is expanded, and taps go to a ProvinceClickListener that reads the node back from the view's
 * tag.
 */
package com.telderex.iwuse.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telderex.iwuse.R;
import com.telderex.iwuse.home.model.CommentNode;

import java.util.ArrayList;

public class ProvinceCityAdapter extends BaseAdapter {
	public ArrayList<CommentNode> provinces;
	public Context context;
	public int placeType; // 0: provinces, otherwise cities

	public ProvinceCityAdapter(Context context, ArrayList<CommentNode> provinces, int placeType) {
		this.context = context;
		this.provinces = provinces;
		this.placeType = placeType;
	}

	@Override
	public int getCount() {
		return provinces.size();
	}

	@Override
	public Object getItem(int position) {
		return provinces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProvinceCityHolder holder;
		CommentNode comment = provinces.get(position);
		if (convertView == null) {
			holder = new ProvinceCityHolder();
			// The layout is picked only when a row is inflated, so placeType must stay fixed while
			// rows exist; otherwise recycled rows keep the other layout.
			if (placeType == 0) {
				convertView = View.inflate(parent.getContext(), R.layout.item_designer_prov, null);
			} else
				convertView = View.inflate(parent.getContext(), R.layout.item_designer_city, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.place_text1);
			convertView.setTag(holder);
		} else
			holder = (ProvinceCityHolder) convertView.getTag();
		holder.nameView.setText(comment.name);
		if (placeType == 0) {
			if (comment.expanded) {
				holder.nameView.setSelected(true);
			} else
				holder.nameView.setSelected(false);
			holder.nameView.setTag(comment);
			holder.nameView.setOnClickListener(new ProvinceClickListener(this));
		}
		return convertView;
	}

	private class ProvinceCityHolder {
		public TextView nameView;
	}
}
