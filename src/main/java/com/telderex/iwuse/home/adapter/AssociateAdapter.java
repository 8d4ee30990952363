/*
 * Shows a list of suggestion strings, one row per string. A row is inflated from item_associate
 * only when no recycled view is offered, and its container and text views are cached in an
 * AssociateViewHolder kept as the view's tag. Each bind writes the string to the text view and to
 * the container's tag, and gives the container a TagClickListener built with this adapter.
 */
package com.telderex.iwuse.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telderex.iwuse.R;

import java.util.ArrayList;

/**
*@Description: 联想单元格Adapter
*/
public class AssociateAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> associates;

    public AssociateAdapter(Context context,
            ArrayList<String> associates)
    {
        super();
        this.context = context;
        this.associates = associates;
    }

    @Override
    public int getCount() {
        // The list must be non-null, because its size is read without a check.
        return associates.size();
    }

    @Override
    public Object getItem(int position) {
        return associates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final String associate = associates.get(position);
        AssociateViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new AssociateViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.item_associate, null);
            viewHolder.container = (LinearLayout) convertView.findViewById(R.id.ll_associate);
            viewHolder.text = (TextView) convertView.findViewById(R.id.tv_select);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AssociateViewHolder) convertView.getTag();
        }
        viewHolder.text.setText(associate);
        // Rewriting the tag on every bind keeps a recycled row from passing the previous row's
        // string to its click handler.
        viewHolder.container.setTag(associate);
        viewHolder.container.setOnClickListener(new TagClickListener(this));
        return convertView;
    }
    
    public class AssociateViewHolder{
        public TextView text;
        public LinearLayout container;
    }
}
