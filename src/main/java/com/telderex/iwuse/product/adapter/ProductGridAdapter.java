/*
 * Feeds a RecyclerView laid out by a StaggeredGridLayoutManager with two kinds of rows, chosen by
 * each ProductItem's itemType: a special-topic header and product cards. onCreateViewHolder picks
 * the layout and holder from the view type. onBindViewHolder casts the holder back by the same
 * type and fills it from the item at that position. The context must be an Activity, because card
 * width is taken from its window.
 */
package com.telderex.iwuse.product.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class ProductGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<ProductItem> items;                       // 商品详情列表

    public ProductGridAdapter(Context context, ArrayList<ProductItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // The item decides its own view type, so the header can sit at any position as long as its
        // itemType is set.
        return items.get(position).itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case ProductItem.ITEM_TYPE_PRODUCT_SPECIAL_DETAIL_HEAD:
                v = LayoutInflater.from(context).inflate(R.layout.item_special_detail_head, parent, false);
                holder = new SpecialHeadViewHolder(v);
                break;
            case ProductItem.ITEM_TYPE_PRODUCT_SPECIAL_WATER_PRODUCT:
                 v = LayoutInflater.from(context).inflate(R.layout.item_single_img, parent, false);
                 holder = new ProductViewHolder(v);
                 break;
        }
        // Any view type other than the two known ones falls back to a product card holder, so this
        // method never returns null.
        if (holder == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_single_img, parent, false);
            holder = new ProductViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        // The cast assumes the RecyclerView uses a StaggeredGridLayoutManager; its layout params
        // are changed only for the header.
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) viewholder.itemView.getLayoutParams();
        ProductItem item = items.get(position);
        switch (getItemViewType(position)) {
            case ProductItem.ITEM_TYPE_PRODUCT_SPECIAL_DETAIL_HEAD:
                // The header spans all columns instead of taking one cell of the staggered grid.
                lp.setFullSpan(true);
                SpecialHeadViewHolder headViewHolder = (SpecialHeadViewHolder) viewholder;
                FrescoUtils.loadImage(headViewHolder.picture, item.productSpecialUrl);
                // The description is hidden when empty and made visible otherwise, so a recycled
                // header never keeps a stale visibility.
                if (StringUtils.isEmpty(item.productSpecialDesc)) {
                    headViewHolder.specialDesc.setVisibility(View.GONE);
                } else {
                    headViewHolder.specialDesc.setVisibility(View.VISIBLE);
                    headViewHolder.specialDesc.setText(item.productSpecialDesc);
                }
                break;
            case ProductItem.ITEM_TYPE_PRODUCT_SPECIAL_WATER_PRODUCT:
                ProductViewHolder productViewHolder = (ProductViewHolder) viewholder;
                if (TextUtils.isEmpty(item.productName))
                    productViewHolder.title.setText(item.title);
                else
                    productViewHolder.title.setText(item.productName);

                // Stores the image URL on the cover under the R.layout.single_img id as the tag
                // key, apart from the view's plain tag.
                productViewHolder.cover.setTag(R.layout.single_img, item.productImage);
                // Half the screen width minus 30 pixels, e.g. 1080 / 2 - 30 = 510; it is the size
                // requested for the cover image load below.
                int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() / 2 - 30;
                if (!StringUtils.isEmpty(item.productTag))
                    FrescoUtils.loadImage(productViewHolder.tagImage, item.productTag);
                else {
                    FrescoUtils.loadImage(productViewHolder.tagImage, "");
                }
                FrescoUtils.loadImageWithSize(productViewHolder.cover, item.productImage, width);
                // A new click listener is attached on every bind, replacing the one from the item
                // the holder showed before.
                productViewHolder.cover.setOnClickListener(new ProductClickListener(context, item.productId));
                productViewHolder.price.setText("￥" + ArithmeticUtils.formatNumber(item.consumerPrice));
                // OR-ing the strikethrough flag into the current flags is harmless when a recycled
                // view already has it.
                productViewHolder.originalPrice.setPaintFlags(productViewHolder.originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // The struck-through price shows only when salePrice exceeds consumerPrice, e.g.
                // 99 and 79 give ￥99 next to ￥79; an equal or lower sale price leaves it blank.
                if (item.salePrice > item.consumerPrice) {
                    productViewHolder.originalPrice.setText("￥" + ArithmeticUtils.formatNumber(item.salePrice));
                } else {
                    productViewHolder.originalPrice.setText("");
                }
                if (item.saleCount > 0) {
                    // The had_sale_num string resource is used as a format pattern with saleCount
                    // as its argument; zero or negative counts show nothing.
                    String text = String.format(context.getResources().getString(R.string.had_sale_num), item.saleCount);
                    productViewHolder.saleCount.setText(text);
                } else {
                    productViewHolder.saleCount.setText("");
                }

                // aspect ratio of the cover from the first picture, defaults to 1
                float scale = -1;
                // Only the first picture counts, and only if both its sides are positive; a null
                // or empty picList keeps the default.
                if (scale < 0 && item.picList != null && !item.picList.isEmpty()) {
                    ProductPicInfo productPicInfo = item.picList.get(0);
                    if (productPicInfo.height > 0 && productPicInfo.width > 0) {
                        // Example: height 400 and width 300 give 1.333, inverted to 0.75, so the
                        // ratio passed on is width over height.
                        scale = productPicInfo.height * 1.0f / productPicInfo.width;
                        if (scale > 0) {
                            scale = 1f / scale;
                        } else {
                            scale = -1;
                        }
                    }
                }
                productViewHolder.cover.setAspectRatio(scale > 0 ? scale : 1.0f);

                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Card holder that looks up the cover, tag image and text views once, at creation.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView cover;
        public SimpleDraweeView tagImage;
        public TextView title;
        public TextView price;
        public TextView originalPrice;
        public TextView saleCount;

        public ProductViewHolder(View itemView) {
            super(itemView);
            cover = (SimpleDraweeView) itemView.findViewById(R.id.cover);
            title = (TextView) itemView.findViewById(R.id.title);
            price = (TextView) itemView.findViewById(R.id.price);
            originalPrice = (TextView) itemView.findViewById(R.id.original_price);
            saleCount = (TextView) itemView.findViewById(R.id.sale_count);
            tagImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_tag_img);
        }
    }

    /**
     * Header holder with the topic picture and its description text.
     */
    public static class SpecialHeadViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView picture;
        public TextView specialDesc;

        public SpecialHeadViewHolder(View itemView) {
            super(itemView);
            picture  = (SimpleDraweeView) itemView.findViewById(R.id.iv_picture);
            specialDesc = (TextView) itemView.findViewById(R.id.tv_special_desc);

        }

    }
}
