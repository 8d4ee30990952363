/*
 * Opens the detail screen of one product special on click, passing its id, title, picture URL and
 * link URL as extras.
 */
package com.telderex.iwuse.product.adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.product.ProductSpecialDetailActivity;
import com.telderex.iwuse.product.model.ProductSpecial;

class SpecialDetailClickListener implements View.OnClickListener {
        final ProductSpecialAdapter adapter;
        final ProductSpecial special;

        SpecialDetailClickListener(ProductSpecialAdapter adapter, ProductSpecial special) {
            this.adapter = adapter;
            this.special = special;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(adapter.context, ProductSpecialDetailActivity.class);
            intent.putExtra("productSpecialId", special.specialId);
            intent.putExtra("productSpecialName", special.title);
            intent.putExtra("productSpecialUrl", special.picUrl);
            // The productSpecialDesc extra carries linkUrl, so the receiving screen gets the link
            // under that name.
            intent.putExtra("productSpecialDesc", special.linkUrl);
            adapter.context.startActivity(intent);
        }
    }
