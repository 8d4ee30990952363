/*
 * Lists suggested keywords as tappable rows, each opening a search results screen for its keyword.
 * The adapter keeps the caller's list by reference, so its count and rows follow changes to that
 * list once the adapter is notified. Each row's container is tagged with its keyword, which
 * AssociateClickListener reads back on click.
 */
package com.telderex.iwuse.product.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telderex.iwuse.R;

import java.util.ArrayList;

public class AssociateAdapter extends BaseAdapter {
    private ArrayList<String> keywords;

    /**
     * Package-visible so AssociateClickListener can start the activity from it.
     */
    Context context;

    public AssociateAdapter(Context context, ArrayList<String> keywords) {
        this.context = context;
        this.keywords = keywords;
    }

    public class ViewHolder{
        public LinearLayout container;
        public TextView text;
    }

    @Override
    public int getCount() {
        return keywords.size();
    }

    @Override
    public Object getItem(int position) {
        return keywords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String keyword = keywords.get(position);
        ViewHolder viewHolder;
        // Views are inflated and looked up only for a new row; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.item_associate, null);
            viewHolder.container = (LinearLayout) convertView.findViewById(R.id.ll_associate);
            viewHolder.text = (TextView) convertView.findViewById(R.id.tv_select);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.text.setText(keyword);
        // The tag and listener are reset on every bind because a recycled row may still carry an
        // earlier keyword.
        viewHolder.container.setTag(keyword);
        viewHolder.container.setOnClickListener(new AssociateClickListener(this));
        return convertView;
    }
}
