/*
 * Turns a click on a category block into a search. It builds a CATEGORY2 ad from the block's type
 * and title and opens the search results screen with the same extras the ad listeners pass.
 */
package com.telderex.iwuse.product.adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.product.SearchProductResultActivity;
import com.telderex.iwuse.product.model.ProductSpecial;

class SpecialCategoryClickListener implements View.OnClickListener {

        final ProductSpecialAdapter adapter;
        final ProductSpecial.ProductSpecialBlock categoryAd;

        SpecialCategoryClickListener(ProductSpecialAdapter adapter, ProductSpecial.ProductSpecialBlock categoryAd) {
            this.adapter = adapter;
            this.categoryAd = categoryAd;
        }

        @Override
        public void onClick(View v) {

            // A new ad is built on each click, so the block itself is never changed.
            ProductSpecial.ProductSpecialAd ad = new ProductSpecial.ProductSpecialAd();
            ad.applyType = "CATEGORY2";
            // blockType becomes the applyValue and blockTitle the area name shown for the search.
            ad.applyValue = categoryAd.blockType;
            ad.applyAreaName = categoryAd.blockTitle;

            Intent intent = new Intent(adapter.context, SearchProductResultActivity.class);
            intent.putExtra("WhereGoInto", "ProductSpecial");
            intent.putExtra("ProductSpecialAd", ad);
            adapter.context.startActivity(intent);
        }
    }
