/*
 * Shows sale flow records, one row per SaleFlowItem, with a photo, nickname, creation time, place
 * and spec text. Rows are recycled through a ViewHolder kept in each row's tag. The image URL is
 * derived by FrescoUtils.loadThumbnail from the item's photo and then displayed through
 * ImageLoader with the "inside_page" argument.
 */
package com.telderex.iwuse.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.product.model.SaleFlowItem;

import java.util.ArrayList;

import imageloader.ImageLoader;

/**
 * 商品流通
 */
public class SaleFlowAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference, so the count and rows follow changes the caller makes to the list.
     */
    private ArrayList<SaleFlowItem> items;

    static class ViewHolder {
        public SimpleDraweeView image;
        public TextView name;
        public TextView time;
        public TextView place;
        public TextView specs;
    }

    public SaleFlowAdapter(Context ctx,ArrayList<SaleFlowItem> list) {
        this.context = ctx;
        this.items = list;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SaleFlowItem item =  items.get(position);
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the layout params on the XML root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sale_flow, null);
            holder = new ViewHolder();
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.iv_pic);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.place = (TextView) convertView.findViewById(R.id.tv_place);
            holder.specs = (TextView) convertView.findViewById(R.id.tv_product_specs);
            convertView.setTag(holder);
        }  else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The thumbnail URL is computed from photo with argument 1, and the same view is then
        // filled through ImageLoader.
        String imageUrl = FrescoUtils.loadThumbnail(holder.image,item.photo,1);
        ImageLoader.with(context).display("inside_page",imageUrl,holder.image);
        holder.name.setText(item.nickname);
        holder.time.setText(item.createTime);
        // The parts are joined with no separator, and a null part appears as the text "null".
        holder.place.setText(item.province + item.city + item.area);
        // The spec text is cleared explicitly because a recycled row may still show an earlier
        // item's specs.
        if (!StringUtils.isEmpty(item.specsText)) {
            holder.specs.setText(item.specsText);
        } else {
            holder.specs.setText("");
        }
        if (convertView == null)
            LogUtils.e("SaleFlowAdapter", "!!!!!!!!!!!!!!!!!!!!!");
        return convertView;
    }
}
