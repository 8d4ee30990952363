/*
 * Click listener that opens BrowseImageActivity on one image whose index is fixed at construction.
 */
package com.telderex.iwuse.product;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.general.BrowseImageActivity;

import java.util.ArrayList;

class OpenImageOnClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;
    final ArrayList images;
    final int position;

    OpenImageOnClickListener(ProductDetailActivity productdetailactivity, ArrayList arraylist, int i) {
        activity = productdetailactivity;
        images = arraylist;
        position = i;
    }

    @Override
    public void onClick(View v) {
        // The list is handed over in the AppContext singleton's browseImages field, and the index
        // goes as a string extra named type, so position 2 becomes "2".
        AppContext.getInstance().browseImages = images;
        Intent intent = new Intent(activity, BrowseImageActivity.class);
        intent.putExtra("type", "" + position);
        activity.startActivity(intent);
    }
}
