/*
 * Pages through a work's local image files, one page per path in publishItem.filePathlist.
 * instantiateItem inflates a picture layout, sizes it to the adapter's screen width, loads the
 * file and adds the page to the ViewPager container; destroyItem removes it again. Each page view
 * serves as its own key, which isViewFromObject checks by identity.
 */
package adapter;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.homemvp.model.Works;

class PublishImagePagerAdapter extends PagerAdapter {
    final HomeFeedAdapter adapter;
    final Works works;

    PublishImagePagerAdapter(HomeFeedAdapter adapter, Works works) {
        this.adapter = adapter;
        this.works = works;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getCount() {
        return works.publishItem.filePathlist.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // The base class answers POSITION_UNCHANGED, so existing pages are kept when the data set
        // is notified.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(adapter.context).inflate(R.layout.item_product_picture, null);

        SimpleDraweeView image = (SimpleDraweeView) view.findViewById(R.id.cover);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = adapter.screenWidth;
        // Height keeps a 375:280 width-to-height ratio with integer division, e.g. a 1080-pixel
        // width gives 1080*280/375 = 806.
        params.height = adapter.screenWidth * 280 / 375;
        image.setLayoutParams(params);

        FrescoUtils.loadTypedImage(image, works.publishItem.filePathlist.get(position), FrescoUtils.FrescoDisplayType.FILE);
        image.setImageURI(Uri.parse("file://" + works.publishItem.filePathlist.get(position)));
        container.addView(view);
        return view;
    }
}
