/*
 * Binds product cards with cover, tag image, title, current price, a struck-through higher price
 * and a sale count; covers load at about half the screen width. setItems replaces the items and
 * addItems extends them. Both keep aspectRatios holding one entry per position, starting at -1,
 * which means not yet computed. getView fills an entry from the first picture's size the first
 * time it can. A click on a cover opens the product through ProductClickListener.
 */
package com.telderex.iwuse.product.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.ArithmeticUtils;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.product.model.ProductItem;
import com.telderex.iwuse.product.model.ProductPicInfo;

import java.util.ArrayList;

import productclicks.ProductClickListener;

public class ProductItemAdapter extends BaseAdapter {

    class ProductItemViewHolder {
        SimpleDraweeView cover;
        TextView priceView;
        TextView titleView;
        TextView originalPriceView;
        TextView saleCountView;
        SimpleDraweeView tagImage;
    }

    ArrayList<ProductItem> items;

    private Activity activity;

    private boolean selectMode;

    /**
     * Cached cover ratio (width over height) per position, where -1 marks one not yet computed.
     * Every position must have an entry, because getView unboxes the Float it reads.
     */
    private final SparseArray<Float> aspectRatios = new SparseArray<>();

    private View.OnClickListener removeListener = new ProductRemoveClickListener(this);

    public ProductItemAdapter(Activity activity) {
        this.activity = activity;
        setItems(null);
    }

    public void setSelectMode(boolean selectMode) {
        // Notifies only when the mode actually changes.
        if (this.selectMode != selectMode) {
            this.selectMode = selectMode;
            notifyDataSetChanged();
        }
    }

    public void setItems(ArrayList<ProductItem> items) {
        // A null argument becomes an empty list, so getCount and getView can rely on it. The list
        // passed in is kept, not copied, so later changes to it show up here.
        this.items = items == null ? new ArrayList<ProductItem>() : items;
        aspectRatios.clear();
        for (int i = 0; i < this.items.size(); i++) {
            aspectRatios.append(i, -1.0f);
        }
        notifyDataSetChanged();
    }

    public void addItems(ArrayList<ProductItem> items) {
        if (items != null) {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            // New ratio entries start at the old size, so existing cached ratios keep their
            // positions: adding 3 items to 5 fills keys 5 to 7.
            int s = this.items.size();
            this.items.addAll(items);
            for (int i = s; i < this.items.size(); i++) {
                aspectRatios.append(i, -1.0f);
            }
            notifyDataSetChanged();
        }
    }

    public ArrayList<ProductItem> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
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
        final ProductItem item = items.get(position);
        final ProductItemViewHolder holder;
        if ( convertView == null) {
            holder = new ProductItemViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_single_img, parent, false);
            holder.cover = (SimpleDraweeView) convertView.findViewById(R.id.cover);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.priceView = (TextView) convertView.findViewById(R.id.price);
            holder.originalPriceView = (TextView) convertView.findViewById(R.id.original_price);
            holder.saleCountView = (TextView) convertView.findViewById(R.id.sale_count);
            holder.tagImage = (SimpleDraweeView) convertView.findViewById(R.id.sdv_tag_img);
            convertView.setTag(holder);
        } else {
            holder = (ProductItemViewHolder) convertView.getTag();
        }
        // The product name is preferred, and title is used when the name is null or empty.
        if(TextUtils.isEmpty(item.productName)){
            holder.titleView.setText(item.title);
        }else{
            holder.titleView.setText(item.productName);
        }
        holder.cover.setTag(R.layout.single_img, item.productImage);

        // Covers are loaded at half the display width less 30 px, e.g. 1080 / 2 - 30 = 510.
        int viewWidth = activity.getWindowManager().getDefaultDisplay().getWidth() / 2 - 30;

        if (!StringUtils.isEmpty(item.productTag)) {
            FrescoUtils.loadImage(holder.tagImage, item.productTag);
        }else {
            FrescoUtils.loadImage(holder.tagImage, "");
        }
        FrescoUtils.loadImageWithSize(holder.cover, item.productImage, viewWidth);

        holder.cover.setOnClickListener(new ProductClickListener(activity, item.productId));
        holder.priceView.setText("\uffe5" + ArithmeticUtils.formatNumber(item.consumerPrice));

        // OR-ing in the strike-through flag has no extra effect on a recycled view that already
        // has it.
        holder.originalPriceView.setPaintFlags(holder.originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The higher price is shown only when it exceeds the current one: salePrice 199 with
        // consumerPrice 149 shows both, while equal prices leave it blank.
        if (item.salePrice > item.consumerPrice) {
            holder.originalPriceView.setText("\uffe5" + ArithmeticUtils.formatNumber(item.salePrice));

        } else {
            holder.originalPriceView.setText("");
        }

        // The format string receives saleCount; a zero or negative count clears the text.
        if (item.saleCount > 0) {
            String saleNum = String.format(activity.getResources().getString(R.string.had_sale_num), item.saleCount);
            holder.saleCountView.setText(saleNum);
        } else {
            holder.saleCountView.setText("");
        }

        // The ratio is computed as height over width and then inverted: an 800x600 picture caches
        // 1 / 0.75 = 1.333 as width over height. Non-positive sizes or no pictures leave the -1 in
        // place, and the row falls back to a square ratio of 1 below.
        float ratio = this.aspectRatios.get(position);
        if (ratio < 0 && item.picList != null && !item.picList.isEmpty()) {
            ProductPicInfo pi = item.picList.get(0);
            if (pi.height > 0 && pi.width > 0) {
                ratio = (float) pi.height / pi.width;
                if (ratio > 0) {
                    ratio = 1 / ratio;
                    this.aspectRatios.put(position, ratio);
                }
            }
        }

        if (ratio <= 0) {
            ratio = 1;
        }

        holder.cover.setAspectRatio(ratio);
        return convertView;
    }
}
