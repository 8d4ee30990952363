/*
 * Makes one marked part of a notification open the screen that its Replace entry names. onClick
 * compares replace.type against fixed type strings and starts the matching activity through the
 * adapter's context, passing replace.id or data built from it as extras. Product and category
 * types build model objects carried in the intent. A type that matches none of the strings does
 * nothing.
 */
package com.telderex.iwuse.user.adapter;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.homemvp.activity.ChosenListAcitvity;
import com.telderex.iwuse.homemvp.activity.SpecialDetailActivity;
import com.telderex.iwuse.memvp.activity.PersonCenterActivity;
import com.telderex.iwuse.product.ProductDetailActivity;
import com.telderex.iwuse.product.ProductSpecialDetailActivity;
import com.telderex.iwuse.product.SearchProductResultActivity;
import com.telderex.iwuse.product.model.ProductItem;
import com.telderex.iwuse.product.model.ProductSpecial;
import com.telderex.iwuse.user.MyIntegrationActivity;
import com.telderex.iwuse.user.model.Message;

class ReplaceClickSpan extends ClickableSpan {
    final NotiMessageAdapter adapter;
    final Message.Replace replace;

    ReplaceClickSpan(NotiMessageAdapter adapter, Message.Replace replace) {
        this.adapter = adapter;
        this.replace = replace;
    }

    @Override
    public void onClick(View view) {
        // replace.type must not be null. ACCOUNT opens the person center of the user whose id is
        // replace.id.
        if (replace.type.equals("ACCOUNT")){
            Intent intent = new Intent(adapter.context,PersonCenterActivity.class);
            intent.putExtra("UserId",replace.id);
            adapter.context.startActivity(intent);

        }else if (replace.type.equals("FEATURE")){
            // FEATURE passes replace.id under the key "id".
            Intent intent = new Intent(adapter.context,ChosenListAcitvity.class);
            intent.putExtra("id",replace.id);
            adapter.context.startActivity(intent);

        }else if (replace.type.equals("FANS")){
            // FANS ignores replace.id and opens the current user's own person center with the fans
            // list flag, so currentUser must be set.
            Intent intent = new Intent(adapter.context,PersonCenterActivity.class);
            intent.putExtra("UserId",AppContext.getInstance().currentUser.userId);
            intent.putExtra("ShouldShowFansList",true);
            adapter.context.startActivity(intent);

        }else if (replace.type.equals("PRODUCT")){
            // The product screen gets a ProductItem with only productId filled in.
            ProductItem product = new ProductItem();
            product.productId = replace.id;
            Intent intent = new Intent(adapter.context,ProductDetailActivity.class);
            intent.putExtra("product",product);
            adapter.context.startActivity(intent);

        }else if (replace.type.equals("SPECIAL")){
            Intent intent = new Intent(adapter.context,SpecialDetailActivity.class);
            intent.putExtra("worksId",replace.id);
            adapter.context.startActivity(intent);

        }else if (replace.type.equals("PRODUCTSPECIAL")){
            Intent intent = new Intent(adapter.context, ProductSpecialDetailActivity.class);
            intent.putExtra("productSpecialId",replace.id);
            adapter.context.startActivity(intent);

        }else if (replace.type.equals("CATEGORY1")){
            // The three category types differ only in applyType, which equals the type string.
            // Each opens the product search result with the category id as applyValue and
            // replace.name as the area name.
            ProductSpecial.ProductSpecialAd productSpecialAd = new ProductSpecial.ProductSpecialAd();
            productSpecialAd.applyType = "CATEGORY1";
            productSpecialAd.applyValue = replace.id;
            productSpecialAd.applyAreaName = replace.name;

            Intent intent = new Intent(adapter.context,SearchProductResultActivity.class);
            intent.putExtra("WhereGoInto","ProductSpecial");
            intent.putExtra("ProductSpecialAd",productSpecialAd);
            adapter.context.startActivity(intent);

        }else if (replace.type.equals("CATEGORY2")){
            ProductSpecial.ProductSpecialAd productSpecialAd = new ProductSpecial.ProductSpecialAd();
            productSpecialAd.applyType = "CATEGORY2";
            productSpecialAd.applyValue = replace.id;
            productSpecialAd.applyAreaName = replace.name;

            Intent intent = new Intent(adapter.context,SearchProductResultActivity.class);
            intent.putExtra("WhereGoInto","ProductSpecial");
            intent.putExtra("ProductSpecialAd",productSpecialAd);
            adapter.context.startActivity(intent);
        }else if (replace.type.equals("CATEGORY3")){
            ProductSpecial.ProductSpecialAd productSpecialAd = new ProductSpecial.ProductSpecialAd();
            productSpecialAd.applyType = "CATEGORY3";
            productSpecialAd.applyValue = replace.id;
            productSpecialAd.applyAreaName = replace.name;

            Intent intent = new Intent(adapter.context,SearchProductResultActivity.class);
            intent.putExtra("WhereGoInto","ProductSpecial");
            intent.putExtra("ProductSpecialAd",productSpecialAd);
            adapter.context.startActivity(intent);
        }else if (replace.type.equals("CREDIT")){
            // CREDIT opens the integration screen without extras.
            Intent intent = new Intent(adapter.context,MyIntegrationActivity.class);
            adapter.context.startActivity(intent);
        }
    }
}
