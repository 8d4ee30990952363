/*
 * Handles a tap on an ad in a product special's indicator adapter, reading the ad from the tapped
 * view's tag. A PRODUCT ad opens that product's detail with applyValue as the product id. Every
 * other type opens the search results screen with the whole ad and the ProductSpecial entry
 * marker. Unlike ImageCycleClickListener, PRODUCTSPECIAL has no separate route here.
 */
package com.telderex.iwuse.product.adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.product.ProductDetailActivity;
import com.telderex.iwuse.product.SearchProductResultActivity;
import com.telderex.iwuse.product.model.ProductItem;
import com.telderex.iwuse.product.model.ProductSpecial;

class SpecialAdItemClickListener implements View.OnClickListener {
        final ProductSpecialAdapter.AdIndicatorAdapter holder;

        SpecialAdItemClickListener(ProductSpecialAdapter.AdIndicatorAdapter holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // The view must carry a ProductSpecialAd tag; a null tag fails when applyType is read.
            ProductSpecial.ProductSpecialAd ad = (ProductSpecial.ProductSpecialAd) v.getTag();
            if ("PRODUCT".equals(ad.applyType)) {
                ProductItem product = new ProductItem();
                product.productId = ad.applyValue;

                Intent intent = new Intent(holder.context, ProductDetailActivity.class);
                intent.putExtra("product", product);
                holder.context.startActivity(intent);
                return;
            }

            Intent intent = new Intent(holder.context, SearchProductResultActivity.class);
            intent.putExtra("WhereGoInto", "ProductSpecial");
            intent.putExtra("ProductSpecialAd", ad);
            holder.context.startActivity(intent);
        }
    }
