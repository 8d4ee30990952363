/*
 * Opens SearchProductResultActivity for the first tile of a two-tile category row, passing the
 * tile as a synthetic ad.
 */
package com.telderex.iwuse.product.adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.product.SearchProductResultActivity;
import com.telderex.iwuse.product.model.ProductSpecial;

class SpecialCategoryFirstTileClickListener implements View.OnClickListener {
    final ProductSpecialAdapter adapter;
    final ProductSpecial.ProductSpecialBlock item;

    SpecialCategoryFirstTileClickListener(ProductSpecialAdapter adapter, ProductSpecial.ProductSpecialBlock item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The ad carries applyType CATEGORY2, the block's blockType as its value and blockTitle as
        // its area name; it is sent under the ProductSpecialAd extra with WhereGoInto set to
        // ProductSpecial.
        ProductSpecial.ProductSpecialAd ad = new ProductSpecial.ProductSpecialAd();
        ad.applyType = "CATEGORY2";
        ad.applyValue = item.blockType;
        ad.applyAreaName = item.blockTitle;
        Intent intent = new Intent(adapter.context, SearchProductResultActivity.class);
        intent.putExtra("WhereGoInto", "ProductSpecial");
        intent.putExtra("ProductSpecialAd", ad);
        adapter.context.startActivity(intent);
    }
}
