/*
 * Binds ProductItem entries into product tiles, which DiscoverWorksAdapter places in its header
 * row. Each tile shows the name, an image and the consumer price, plus a struck-through sale price
 * when that one is higher. Tapping the cover attaches navigation through a ProductClickListener
 * keyed by the product id.
 */
package com.telderex.iwuse.discovermvp.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.ArithmeticUtils;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.product.model.ProductItem;
import productclicks.ProductClickListener;

import java.util.ArrayList;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<ProductItem> products;
    private LayoutInflater inflater;
    private int screenWidth;

    public ProductAdapter(Context context, ArrayList<ProductItem> products) {
        this.inflater = LayoutInflater.from(context);
        // The context must be an Activity or this cast throws.
        screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        this.context = context;
        this.products = products;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductViewHolder(inflater.inflate(R.layout.item_search_result_product, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ProductItem product = products.get(position);
        ProductViewHolder productViewHolder = (ProductViewHolder) holder;
        productViewHolder.title.setText(product.productName);
        // Images are requested at a fixed size of 200 rather than one derived from the screen
        // width.
        FrescoUtils.loadImageWithSize(productViewHolder.cover, product.productImage, 200);
        productViewHolder.price.setText("￥" + ArithmeticUtils.formatNumber(product.consumerPrice));
        // OR-ing the flag keeps the existing paint flags, and repeating it on rebind changes
        // nothing since the bit is already set.
        productViewHolder.originalPrice.setPaintFlags(productViewHolder.originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The second price appears only when salePrice exceeds consumerPrice, for example 199
        // against 149. Otherwise the text is cleared, so a rebound tile does not show a stale
        // price.
        if (product.salePrice > product.consumerPrice)
            productViewHolder.originalPrice.setText("￥" + ArithmeticUtils.formatNumber(product.salePrice));
        else
            productViewHolder.originalPrice.setText("");
        // Only the cover is clickable, not the whole tile.
        productViewHolder.cover.setOnClickListener(new ProductClickListener(context, product.productId));
    }


    @Override
    public int getItemViewType(int position) {
        // Every position reports its own view type. onCreateViewHolder ignores the type, so all
        // rows share one layout.
        return position;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView cover;
        TextView title;
        TextView price;
        TextView originalPrice;

        public ProductViewHolder(View itemView) {
            super(itemView);
            cover = (SimpleDraweeView) itemView.findViewById(R.id.cover);
            title = (TextView) itemView.findViewById(R.id.title);
            price = (TextView) itemView.findViewById(R.id.price);
            originalPrice = (TextView) itemView.findViewById(R.id.original_price);
        }
    }
}
