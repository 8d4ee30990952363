/*
 * Pager adapter that builds one page per image URL in the given list, each a square image as wide
 * as the display and loaded through Fresco. instantiateItem returns the page view itself as the
 * key object, which is why isViewFromObject compares by identity and destroyItem removes the
 * object cast back to a View.
 */
package com.telderex.iwuse.product;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;

import java.util.ArrayList;

class ProductImagePagerAdapter extends PagerAdapter {
    final ProductDetailActivity activity;
    final ArrayList images;

    ProductImagePagerAdapter(ProductDetailActivity productdetailactivity, ArrayList arraylist) {
        super();
        activity = productdetailactivity;
        images = arraylist;
    }

    @Override
    public boolean isViewFromObject(View view1, Object obj) {
        return view1 == obj;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public void destroyItem(ViewGroup viewgroup, int i, Object obj) {
        viewgroup.removeView((View) obj);
    }

    @Override
    public int getItemPosition(Object obj) {
        // The default PagerAdapter result is POSITION_UNCHANGED, so notifyDataSetChanged keeps
        // existing pages.
        return super.getItemPosition(obj);
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_product_picture, null);
        SimpleDraweeView cover = (SimpleDraweeView) view.findViewById(R.id.cover);
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width and height both take the display width, so a 1080-pixel-wide screen gives a 1080
        // by 1080 cover and the image is requested at 1080.
        layoutparams.width = activity.getWindowManager().getDefaultDisplay().getWidth();
        layoutparams.height = activity.getWindowManager().getDefaultDisplay().getWidth();
        cover.setLayoutParams(layoutparams);
        // Each element of images must be a String, since the raw list is cast per item.
        FrescoUtils.loadImageWithSize(cover, (String) images.get(i), activity.getWindowManager().getDefaultDisplay().getWidth());
        // The adapter adds the page to the container itself before returning it, as the
        // PagerAdapter contract expects.
        viewgroup.addView(view);
        return view;
    }
}
