/*
 * Pages through the local picture files of one Works item, one page per entry of
 * works.publishItem.filePathlist. Each page inflates item_product_picture, sizes its cover to the
 * screen width at a 375:280 shape, loads the file, and adds the page to the container. destroyItem
 * removes the page again, and the returned root view is the key that isViewFromObject compares by
 * identity.
 */
package app.comment.ui;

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

/**
 * 图片分页适配器
 */
class PicturePagerAdapter extends PagerAdapter {
    final Works works;
    final WorksAdapter owner;

    PicturePagerAdapter(WorksAdapter owner, Works works) {
        this.owner = owner;
        this.works = works;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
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
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View rootView = LayoutInflater.from(owner.context).inflate(R.layout.item_product_picture, null);
        SimpleDraweeView pictureView = (SimpleDraweeView) rootView.findViewById(R.id.cover);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = owner.screenWidth;
        // Integer math keeps the 375:280 shape; e.g. a 1080 px wide screen gives 1080 * 280 / 375
        // = 806 px, with the fraction dropped.
        params.height = (owner.screenWidth * 280) / 375;
        pictureView.setLayoutParams(params);

        //加载本地图片
        FrescoUtils.loadTypedImage(pictureView, works.publishItem.filePathlist.get(position),
                FrescoUtils.FrescoDisplayType.FILE);

        pictureView.setImageURI(Uri.parse("file://" + works.publishItem.filePathlist.get(position)));
        // The root is both added and returned, so destroyItem removes the same view that
        // isViewFromObject matches.
        container.addView(rootView);

        return rootView;
    }
}
