/*
 * Supplies the pages of a work's image pager: one inflated picture view for each entry in
 * works.images, sized to the adapter's screenWidth and loaded through FrescoUtils. Each page view
 * is also its own key object, which is why isViewFromObject compares by identity and destroyItem
 * removes the object directly.
 */
package app.comment.ui;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.homemvp.model.Works;

import app.ui.homepopup.WorksClickListener;

class WorksImagePagerAdapter extends PagerAdapter {

    final WorksAdapter adapter;

    final Works works;

    WorksImagePagerAdapter(final WorksAdapter adapter, final Works works) {
        this.adapter = adapter;
        this.works = works;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        // The page count follows works.images, so that list must not change without the pager
        // being notified.
        return works.images.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(adapter.context).inflate(R.layout.item_product_picture,
                null);
        SimpleDraweeView workspicture = (SimpleDraweeView) view.findViewById(R.id.cover);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        imageParams.width = adapter.screenWidth;
        // Height keeps a 375:280 width-to-height ratio. For a 1080-pixel screen, 1080 * 280 / 375
        // = 806 after integer division.
        imageParams.height = adapter.screenWidth * 280 / 375;
        workspicture.setLayoutParams(imageParams);
        FrescoUtils.loadImageWithSize(workspicture, works.images.get(position).picUrl,
                adapter.screenWidth);
        // Blocked works get no click listener, so tapping their pictures does nothing.
        if (!"SHIELDED".equals(works.status) && !"PENDING".equals(works.status)
                && !"AUDITING".equals(works.status)) {
            workspicture.setOnClickListener(new WorksClickListener(adapter.context, works));
        }
        // The view has to be added to the container before it is returned, or the pager has
        // nothing to display.
        container.addView(view);
        return view;
    }

}
