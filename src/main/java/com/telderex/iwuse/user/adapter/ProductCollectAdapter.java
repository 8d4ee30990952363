/*
 * Feeds a RecyclerView of collected products in which each ProductItem chooses its own row kind
 * through itemType: 1 is a header showing a product count, and any other value is a product card.
 * getItemViewType reports that type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder switches on the same field to cast and fill the holder, so the two switches
 * must stay in step. Product cards load the image through FrescoUtils, show current and
 * struck-through original prices, and attach a ProductClickListener with the product id to the
 * image and the title.
 */
package com.telderex.iwuse.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.ArithmeticUtils;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.product.model.ProductItem;

import java.util.ArrayList;

public class ProductCollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ProductItem> products;
    /**
     * Screen width in pixels, read once at construction.
     */
    private int displayWidth;

    public ProductCollectAdapter(Context context, ArrayList<ProductItem> products) {
        inflater = LayoutInflater.from(context);
        // The context must be an Activity, since it is cast here to reach the window manager.
        displayWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        this.context = context;
        this.products = products;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View v;
        // viewType is the itemType returned by getItemViewType: 1 gets the count layout, and any
        // other value gets the product layout.
        switch (viewType) {
            case 1:
                v = inflater.inflate(R.layout.item_collect_num, parent, false);
                holder = new ProductNumViewHolder(v);
                break;
            default:
                v = inflater.inflate(R.layout.item_collect_product, parent, false);
                holder = new ProductViewHolder(v);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ProductItem pi = products.get(position);
        // This switches on the same itemType that chose the layout, so each cast below matches the
        // holder created for that type.
        switch (pi.itemType) {
            case 1:
                ProductNumViewHolder numHolder = (ProductNumViewHolder) viewHolder;
                // The header shows the total followed by a fixed suffix; for example, a total of
                // 12 shows as "12个商品".
                numHolder.totalView.setText(pi.total + "个商品");
                break;
            default:
                ProductViewHolder holder = (ProductViewHolder) viewHolder;
                FrescoUtils.loadImageWithSize(holder.pictureView, pi.productImage, 160);
                // The price is prefixed with the fullwidth ¥ sign and formatted by
                // ArithmeticUtils.
                holder.priceView.setText("\uffe5" + ArithmeticUtils.formatNumber(pi.consumerPrice));
                //加删除线
                holder.originalPriceView.setPaintFlags(holder.originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // The original price is shown only when salePrice is above consumerPrice, for
                // example 199 against 149. Otherwise the text is cleared so that a recycled holder
                // does not keep an earlier row's price.
                if (pi.salePrice > pi.consumerPrice) {
                    holder.originalPriceView.setText("\uffe5" + ArithmeticUtils.formatNumber(pi.salePrice));
                } else {
                    holder.originalPriceView.setText("");
                }
                holder.titleView.setText(pi.productName);
                // The image and the title each get their own listener, and both open the same
                // product by productId.
                holder.pictureView.setOnClickListener(new productclicks.ProductClickListener(context,pi.productId));
                holder.titleView.setOnClickListener(new productclicks.ProductClickListener(context,pi.productId));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes straight from the item, so the data list decides the mix of header
        // rows and product cards.
        return products.get(position).itemType;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        public ImageView deleteView;
        public SimpleDraweeView pictureView;
        public TextView titleView;
        public TextView priceView;
        public TextView originalPriceView;

        public ProductViewHolder(View itemView) {
            super(itemView);
            deleteView = (ImageView) itemView.findViewById(R.id.iv_del);
            pictureView = (SimpleDraweeView) itemView.findViewById(R.id.iv_product_pic);
            titleView = (TextView) itemView.findViewById(R.id.tv_product_title);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            originalPriceView = (TextView) itemView.findViewById(R.id.tv_original_price);
        }
    }

    /**
     * Holder for the count header row, which uses the item_collect_num layout also used by the
     * works list.
     */
    public static class ProductNumViewHolder extends RecyclerView.ViewHolder {
        public TextView totalView;

        public ProductNumViewHolder(View itemView) {
            super(itemView);
            totalView = (TextView) itemView.findViewById(R.id.tv_list_total);
        }
    }
}
