/*
 * Supplies a ViewPager with one image page per ad in the given list. instantiateItem inflates a
 * page, loads the ad's appPhoto into it and adds it to the container. The returned view doubles as
 * the page key: isViewFromObject matches it by identity and destroyItem removes it again. The list
 * must be non-null and is read live, so changes show only after notifyDataSetChanged.
 */
package com.telderex.iwuse.product.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.product.model.ProductSpecial;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<ProductSpecial.ProductSpecialAd> ads;

    public BannerPagerAdapter(Context context, ArrayList<ProductSpecial.ProductSpecialAd> ads) {
        this.context = context;
        this.ads = ads;
    }

    @Override
    public int getCount() {
        return ads.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Defers to the PagerAdapter default, which reports pages as unchanged, so
        // notifyDataSetChanged keeps existing pages instead of rebuilding them.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ProductSpecial.ProductSpecialAd ad = ads.get(position);
        View v = LayoutInflater.from(context).inflate(R.layout.single_drawee_view, null);
        SimpleDraweeView iv_picture = (SimpleDraweeView) v.findViewById(R.id.iv_picture);
        iv_picture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        FrescoUtils.loadImageWithSize(iv_picture, ad.appPhoto, 720);
        container.addView(v);
        return v;
    }
}
