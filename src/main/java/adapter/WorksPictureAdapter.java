/*
 * Pages through a works item's images in a ViewPager, one page per image. instantiateItem inflates
 * a page, sizes and loads its picture, adds the page to the container and returns the view itself
 * as the page key. That is why isViewFromObject compares by identity and destroyItem removes that
 * same view.
 */
package adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.homemvp.model.Works;

class WorksPictureAdapter extends PagerAdapter {
    final WorksAdapter adapter;
    final Works works;

    WorksPictureAdapter(WorksAdapter adapter, Works works) {
        this.adapter = adapter;
        this.works = works;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        return works.images.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public int getItemPosition(Object object) {
        // Uses PagerAdapter's default, which reports pages as unchanged, so notifyDataSetChanged
        // keeps existing pages.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(adapter.context).inflate(R.layout.item_product_picture, null);
        SimpleDraweeView iv = (SimpleDraweeView) view.findViewById(R.id.cover);
        LinearLayout.LayoutParams lImage = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lImage.width = adapter.screenWidth;
        // Keeps a 375:280 aspect ratio at full screen width; for example, 1080 px wide gives 1080
        // * 280 / 375 = 806 px high after integer division. Multiplying first keeps the precision
        // that dividing first would lose.
        lImage.height = adapter.screenWidth * 280 / 375;
        iv.setLayoutParams(lImage);

        FrescoUtils.loadImageWithSize(iv, works.images.get(position).picUrl, adapter.screenWidth);
        // Every page gets a listener bound to this picture adapter, so a tap on any page resolves
        // to the same item.
        iv.setOnClickListener(new PictureClickListener(this));

        container.addView(view);

        return view;
    }
}
