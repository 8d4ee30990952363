/*
 * Binds a list of CategoryNode entries as single-line place names, using either a province or a
 * city row layout. Each row copies its node's selected flag onto the text view's selected state.
 */
package com.telderex.iwuse.product.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telderex.iwuse.R;
import com.telderex.iwuse.product.model.CategoryNode;

import java.util.ArrayList;

public class PlaceAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<CategoryNode> places;
    /**
     * A value of 0 inflates the province row layout, and any other value the city layout. It is
     * read only at inflation, so changing it later leaves recycled rows in their old layout.
     */
    public int placeType;
    public int extraFlag;

    public PlaceAdapter(Context context, ArrayList<CategoryNode> places, int placeType, int extraFlag) {
        this.context = context;
        this.places = places;
        this.placeType = placeType;
        this.extraFlag = extraFlag;
    }

    @Override
    public int getCount() {
        return this.places.size();
    }

    @Override
    public Object getItem(int position) {
        return this.places.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryNode tempEntity = places.get(position);
        PlaceViewHolder holder;
        if (convertView == null) {
            holder = new PlaceViewHolder();
            if (this.placeType == 0) {
                convertView = View.inflate(parent.getContext(), R.layout.item_designer_prov, null);
            } else {
                convertView = View.inflate(parent.getContext(), R.layout.item_designer_city, null);
            }
            holder.nameView = (TextView) convertView.findViewById(R.id.place_text1);
            convertView.setTag(holder);
        } else {
            holder = (PlaceViewHolder) convertView.getTag();
        }
        holder.nameView.setText(tempEntity.categoryName);
        // Both branches set the state explicitly, because a recycled row may still carry the
        // previous node's selection.
        if (tempEntity.selected) {
            holder.nameView.setSelected(true);
        } else {
            holder.nameView.setSelected(false);
        }
        return convertView;
    }

    private class PlaceViewHolder {
        public TextView nameView;
    }

}
