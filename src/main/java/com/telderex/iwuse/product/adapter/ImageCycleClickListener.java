/*
 * Handles taps on a product special's image carousel by reading the ad stored in the tapped view's
 * tag and choosing a screen by its applyType. PRODUCT opens product detail with applyValue as the
 * product id, and PRODUCTSPECIAL opens a special detail with applyValue as worksId. Any other type
 * falls through to the search results screen, which receives the whole ad.
 */
package com.telderex.iwuse.product.adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.common.widget.ImageCycleView;
import com.telderex.iwuse.homemvp.activity.SpecialDetailActivity;
import com.telderex.iwuse.product.ProductDetailActivity;
import com.telderex.iwuse.product.SearchProductResultActivity;
import com.telderex.iwuse.product.model.ProductItem;
import com.telderex.iwuse.product.model.ProductSpecial;

class ImageCycleClickListener implements ImageCycleView.AdListener {

        final ProductSpecialAdapter adapter;

        ImageCycleClickListener(ProductSpecialAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onItemClick(int position, View view) {
            ProductSpecial.ProductSpecialAd ad = (ProductSpecial.ProductSpecialAd) view.getTag();

            // Calling equals on the literal means a null applyType gives false instead of
            // throwing, so such an ad takes the search path.
            if ("PRODUCT".equals(ad.applyType)) {
                // Only productId is set on the new ProductItem passed as the product extra.
                ProductItem product = new ProductItem();
                product.productId = ad.applyValue;
                Intent intent = new Intent(adapter.context, ProductDetailActivity.class);
                intent.putExtra("product", product);
                adapter.context.startActivity(intent);
                // Each matched type returns here so a tap starts exactly one activity.
                return;
            } else if("PRODUCTSPECIAL".equals(ad.applyType)){
                Intent intent = new Intent();
                intent.setClass(adapter.context, SpecialDetailActivity.class);
                intent.putExtra("worksId", ad.applyValue);
                adapter.context.startActivity(intent);
                return;
            }

            Intent intent = new Intent(adapter.context, SearchProductResultActivity.class);
            intent.putExtra("WhereGoInto", "ProductSpecial");
            intent.putExtra("ProductSpecialAd", ad);
            adapter.context.startActivity(intent);
        }

        /**
         * Left empty, so binding an image triggers nothing here.
         */
        @Override
        public void onBindImage(String imageURL, View view) {
        }
    }
