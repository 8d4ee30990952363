/*
 * Opens category search results for a tapped round option image. It reads the ProductSpecialOption
 * from the view's tag and wraps its type and name in a CATEGORY2 ad, the same form
 * SpecialCategoryClickListener builds from a block.
 */
package com.telderex.iwuse.product.adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.product.SearchProductResultActivity;
import com.telderex.iwuse.product.model.ProductSpecial;

class SpecialCategoryTagClickListener implements View.OnClickListener {
        final ProductSpecialAdapter.SpecialRoundImageAdapter holder;
        SpecialCategoryTagClickListener(ProductSpecialAdapter.SpecialRoundImageAdapter holder) {
            this.holder = holder;
        }
        @Override
        public void onClick(View view) {
            // The tapped view must carry a ProductSpecialOption tag, or this cast fails.
            ProductSpecial.ProductSpecialOption option = (ProductSpecial.ProductSpecialOption) view.getTag();

            ProductSpecial.ProductSpecialAd ad = new ProductSpecial.ProductSpecialAd();
            ad.applyType = "CATEGORY2";
            // optionType becomes the applyValue and optionName the area name, and a new ad is made
            // on each click.
            ad.applyValue = option.optionType;
            ad.applyAreaName = option.optionName;

            Intent intent = new Intent(holder.context, SearchProductResultActivity.class);
            intent.putExtra("WhereGoInto", "ProductSpecial");
            intent.putExtra("ProductSpecialAd", ad);
            holder.context.startActivity(intent);
        }
    }
