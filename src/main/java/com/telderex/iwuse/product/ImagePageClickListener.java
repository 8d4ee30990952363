/*
 * Tap listener for the image pager that opens BrowseImageActivity at the tapped page.
 */
package com.telderex.iwuse.product;

import android.content.Intent;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.widget.InsideViewPager;
import com.telderex.iwuse.general.BrowseImageActivity;

import java.util.ArrayList;

class ImagePageClickListener implements InsideViewPager.OnTapListener {
    final ProductDetailActivity activity;
    final ArrayList images;

    ImagePageClickListener(ProductDetailActivity productdetailactivity, ArrayList arraylist) {
        activity = productdetailactivity;
        images = arraylist;
    }

    @Override
    public void onTap(int i) {
        // The list travels through the AppContext singleton's browseImages field, not the intent;
        // only the index goes in the intent, as a string under type, so tapping page 3 sends "3".
        AppContext.getInstance().browseImages = images;
        Intent intent = new Intent(activity, BrowseImageActivity.class);
        intent.putExtra("type", "" + i);
        activity.startActivity(intent);
    }
}
