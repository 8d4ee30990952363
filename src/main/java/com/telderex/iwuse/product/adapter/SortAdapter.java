/*
 * Lists sort options, each a CommentNode whose name is shown, and marks as selected the row whose
 * content equals selectedKey. Rows are reused through a SortViewHolder tag, and selectedKey is a
 * public field read on each bind.
 */
package com.telderex.iwuse.product.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telderex.iwuse.R;
import com.telderex.iwuse.home.model.CommentNode;

import java.util.ArrayList;

public class SortAdapter extends BaseAdapter {
    
    public Context context;
    public String selectedKey;
    public ArrayList<CommentNode> sortItems;
    
    public SortAdapter(Context context, ArrayList<CommentNode> sortItems, String selectedKey) {
        this.context = context;
        this.sortItems = sortItems;
        this.selectedKey = selectedKey;
    }

    @Override
    public int getCount() {
        return sortItems.size();
    }

    @Override
    public Object getItem(int position) {
        return sortItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        CommentNode sortItem = sortItems.get(position);
        
        SortViewHolder holder = null;
        if(convertView == null){
            holder = new SortViewHolder();
            // Inflates with the parent's context, not the stored one.
            convertView = View.inflate(parent.getContext(), R.layout.item_product_sort,null);
            holder.sortText = (TextView) convertView.findViewById(R.id.tv_sort);
            convertView.setTag(holder);
        }else{
            holder = (SortViewHolder) convertView.getTag();
        }
        
        holder.sortText.setText(sortItem.name);
        // Selection is cleared first because a recycled row may still be selected from its
        // previous option.
        holder.sortText.setSelected(false);
        // A null or empty key selects nothing; if several options share the key's content, each of
        // them is marked.
        if(selectedKey != null && !selectedKey.equals("") && selectedKey.equals(sortItem.content)){
            holder.sortText.setSelected(true);
        }
        
        return convertView;
    }
    
    private class SortViewHolder{
        public TextView sortText;
    }

}
