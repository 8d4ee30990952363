/*
 * Pages through a work's remote images, one page per entry in works.images. instantiateItem
 * inflates a picture layout, sizes the image to screen width, loads its picUrl scaled to that
 * width, sets a WorksClickListener for the work on tap and adds the page; destroyItem removes it.
 * Page views serve as their own keys, matched by identity.
 */
package adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.ui.homepopup.WorksClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.homemvp.model.Works;

class WorksImagePagerAdapter extends PagerAdapter {
    final HomeFeedAdapter adapter;
    final Works works;

    WorksImagePagerAdapter(HomeFeedAdapter adapter, Works works) {
        this.adapter = adapter;
        this.works = works;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getCount() {
        return works.images.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // The base class answers POSITION_UNCHANGED, so existing pages stay when the set is
        // notified.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(adapter.context).inflate(R.layout.item_product_picture, null);

        SimpleDraweeView image = (SimpleDraweeView) view.findViewById(R.id.cover);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = adapter.screenWidth;
        // Height keeps the 375:280 ratio in integer pixels, e.g. a 750-pixel width gives
        // 750*280/375 = 560.
        params.height = adapter.screenWidth * 280 / 375;
        image.setLayoutParams(params);
        FrescoUtils.loadImageWithSize(image, works.images.get(position).picUrl, adapter.screenWidth);
        image.setOnClickListener(new WorksClickListener(adapter.context, works));
        container.addView(view);
        return view;
    }
}
