/*
 * Sends a tap on a pager advert to a screen chosen by the advert's applyType, then closes the ad
 * dialog if one is open. The advert is read from the tapped view's tag. Its applyValue is passed
 * on as a product id, a special id or a product-special id, depending on the type.
 */
package com.telderex.iwuse.general;

import android.content.Intent;
import android.view.View;

import app.advert.ui.AdvertPagerAdapter;

import com.telderex.iwuse.homemvp.activity.SpecialDetailActivity;
import com.telderex.iwuse.product.ProductDetailActivity;
import com.telderex.iwuse.product.ProductSpecialDetailActivity;
import com.telderex.iwuse.product.SearchProductResultActivity;
import com.telderex.iwuse.product.model.ProductItem;
import com.telderex.iwuse.product.model.ProductSpecial;

class ProductAdClickListener implements AdvertPagerAdapter.AdvertClickListener {
    final MainActivity activity;

    ProductAdClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdvertClick(int position, View view) {
        // The view's tag must hold a ProductSpecialAd. Any other tag type throws
        // ClassCastException, and a null tag makes ad.applyType throw.
        ProductSpecial.ProductSpecialAd ad = (ProductSpecial.ProductSpecialAd) view.getTag();
        if ("PRODUCT".equals(ad.applyType)) {
            ProductItem product = new ProductItem();
            // Only the id is filled in, so the detail screen receives an otherwise empty product.
            product.productId = ad.applyValue;

            Intent it = new Intent(activity, ProductDetailActivity.class);
            it.putExtra("product", product);
            activity.startActivity(it);
        } else if ("SPECIAL".equals(ad.applyType)) {// 专题 applyValue即是 专题ID
            Intent it = new Intent(activity, SpecialDetailActivity.class);
            it.putExtra("worksId", ad.applyValue);
            activity.startActivity(it);
        } else if ("PRODUCTSPECIAL".equals(ad.applyType)) {// 商品专场
            Intent it = new Intent(activity, ProductSpecialDetailActivity.class);
            it.putExtra("productSpecialName", ad.applyAreaName);
            it.putExtra("productSpecialId", ad.applyValue);
            it.putExtra("productSpecialUrl", ad.appPhoto);
            it.putExtra("productSpecialDesc", ad.applyAreaDesc);
            activity.startActivity(it);
        } else {// 搜索特定关键字
            // Any other applyType, including null, falls through to a keyword search that receives
            // the whole advert.
            Intent it = new Intent(activity, SearchProductResultActivity.class);
            it.putExtra("WhereGoInto", "ProductSpecial");
            it.putExtra("ProductSpecialAd", ad);

            activity.startActivity(it);
        }

        // Runs after the new screen is started on every branch. The field is cleared so later
        // checks see no dialog.
        if (null != activity.adDialog && activity.adDialog.isShowing()) {
            activity.adDialog.dismiss();
            activity.adDialog = null;
        }
    }
}
