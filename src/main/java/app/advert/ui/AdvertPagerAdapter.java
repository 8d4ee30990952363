/*
 * Pager adapter that shows one image page per ProductSpecialAd, loading appPhoto through Fresco at
 * size 720. It reuses views removed in destroyItem instead of inflating new ones. Each page
 * carries its ad as the view tag and gets a PagerItemClickListener bound to its position, which
 * forwards taps to the listener passed in. The page view itself is the key object returned to the
 * pager, which is why isViewFromObject compares identity.
 */
package app.advert.ui;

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

public class AdvertPagerAdapter extends PagerAdapter {
    public interface AdvertClickListener {
        void onAdvertClick(int position, View view);
    }

    private Context context;
    /**
     * Pool of detached page views: destroyItem adds to it and instantiateItem takes from its
     * front.
     */
    private ArrayList<View> recycledViews;

    private ArrayList<ProductSpecial.ProductSpecialAd> ads = new ArrayList<ProductSpecial.ProductSpecialAd>();

    AdvertClickListener clickListener;

    public AdvertPagerAdapter(Context context, ArrayList<ProductSpecial.ProductSpecialAd> ads,
            AdvertClickListener clistener) {
        this.context = context;
        // The caller's list is kept by reference and getCount reads its size each time, so
        // changing the list calls for notifyDataSetChanged.
        this.ads = ads;

        this.clickListener = clistener;
        recycledViews = new ArrayList<View>();
    }

    @Override
    public int getCount() {
        return this.ads.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final int i = position;
        ProductSpecial.ProductSpecialAd ad = ads.get(i);
        View view;
        // Inflate a new page only when no destroyed page is left to reuse
        if (recycledViews.isEmpty()) {
            view = LayoutInflater.from(context).inflate(R.layout.item_adver_main_viewpager, null, false);
            SimpleDraweeView iv_pic = (SimpleDraweeView) view.findViewById(R.id.iv_picture);
            // Layout params are set only on freshly inflated views; recycled views keep the ones
            // they were given then.
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
            iv_pic.setLayoutParams(layoutParams);
            FrescoUtils.loadImageWithSize(iv_pic, ad.appPhoto, 720);
        } else {
            // A recycled view still holds an earlier ad's tag and listener until both are replaced
            // below.
            view = recycledViews.remove(0);
            FrescoUtils.loadImageWithSize((SimpleDraweeView) view.findViewById(R.id.iv_picture), ad.appPhoto, 720);
        }

        // A new listener is made on every call because a recycled view may now show a different
        // position.
        view.setOnClickListener(new PagerItemClickListener(this, i));
        view.setTag(ad);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        View oneView = (View) view;
        container.removeView(oneView);
        // The removed view goes back into the pool for the next instantiateItem, so the pool grows
        // only as pages leave the pager.
        recycledViews.add(oneView);
    }
}
