/*
 * Shows filter groups as list rows, each holding a title and one selectable text view per item
 * laid out in a CustomViewGrop. Each text view carries its FilterItem as a tag. A click toggles
 * that item, clears the other selected items of its group and calls notifyDataSetChanged, and
 * getView then rebuilds the rows from the items' selected flags. The selection state therefore
 * lives in the FilterItem objects shared with the caller.
 */
package com.telderex.iwuse.product.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telderex.iwuse.R;
import com.telderex.iwuse.common.widget.CustomViewGrop;

import java.util.ArrayList;

import filter.FilterGroup;
import filter.FilterItem;

public class FilterAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<FilterGroup> filterGroups;

    public FilterAdapter(Context context, ArrayList<FilterGroup> filterGroups) {
        this.context = context;
        this.filterGroups = filterGroups;
    }

    @Override
    public int getCount() {
        // A null group list shows as an empty list.
        return filterGroups==null ? 0 : filterGroups.size();
    }

    @Override
    public Object getItem(int position) {
        return filterGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FilterGroup filterGroup = filterGroups.get(position);

        // A fresh row is inflated on every call rather than reusing convertView, so the item views
        // added below never pile up on a recycled row.
        convertView = View.inflate(context, R.layout.item_product_filter, null);
        CustomViewGrop cvg_filter = (CustomViewGrop) convertView.findViewById(R.id.cvg_filter);
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        tv_title.setText(filterGroup.name);

        for (FilterItem filterItem : filterGroup.items) {
            View layout = View.inflate(context, R.layout.item_product_filter_text, null);
            TextView tv_filter = (TextView) layout.findViewById(R.id.tv_filter);
            tv_filter.setText(filterItem.name);
            tv_filter.setOnClickListener(new FilterClickListener());

            if (filterItem.selected) {
                tv_filter.setSelected(true);
            } else {
                tv_filter.setSelected(false);
            }

            tv_filter.setTag(filterItem);

            cvg_filter.addView(layout);
        }

        return convertView;
    }

    private class FilterClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            FilterItem filterItem = (FilterItem) v.getTag();

            for (FilterGroup filterGroup : filterGroups) {
                // Groups are matched by name against groupName. An item whose groupName matches no
                // name changes nothing.
                if (filterGroup.name.equals(filterItem.groupName)) {
                    for (FilterItem item : filterGroup.items) {
                        // Example: with A selected and B not, clicking B clears A and sets B;
                        // clicking A instead only clears A, which leaves the group with nothing
                        // selected.
                        if (filterItem == item && item.selected) {
                            item.selected = false;
                        } else if (filterItem == item && !item.selected) {
                            item.selected = true;
                        } else {
                            if (filterItem != item && item.selected) {
                                item.selected = false;
                            }
                        }
                    }
                }

            }
            // Redraws every row so the text views pick up the new selected flags.
            notifyDataSetChanged();
        }
    }

}
