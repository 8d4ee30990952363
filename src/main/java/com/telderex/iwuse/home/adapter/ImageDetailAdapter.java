/*
 * Backs the picture list of a creative detail page. Each row reuses its view when recycled, hides
 * the title and price views of the shared row layout, and sizes and loads one picture with its
 * description.
 */
package com.telderex.iwuse.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.home.CreativeDetailActivity;
import com.telderex.iwuse.home.model.Creative;

import java.util.ArrayList;

/**
 * 作品图片: the pictures of one creative, each as wide as the screen (its height from the picture's
 * own size when the server gives one, else the 710:564 ratio of the creative lists) with its
 * description below.
 */
public class ImageDetailAdapter extends BaseAdapter {
    private CreativeDetailActivity activity;
    private ArrayList<Creative.Imgdetail> images;
    private int width;

    public ImageDetailAdapter(CreativeDetailActivity activity, ArrayList<Creative.Imgdetail> images, int width) {
        this.activity = activity;
        this.images = images;
        this.width = width;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Creative.Imgdetail image = images.get(position);
        // No holder is kept here, so the child views are looked up with findViewById on every
        // call, whether the row is new or recycled.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_image_detail, null);
        }
        SimpleDraweeView picture = (SimpleDraweeView) convertView.findViewById(R.id.iv_picture);
        TextView desc = (TextView) convertView.findViewById(R.id.tv_content);
        convertView.findViewById(R.id.tv_title).setVisibility(View.GONE);
        convertView.findViewById(R.id.tv_price).setVisibility(View.GONE);

        // With width 1080 and an 800 by 600 picture the height is 1080 * 600 / 800 = 810. If
        // either size is 0 or below, the ratio gives 1080 * 564 / 710 = 857, since integer
        // division drops the .92.
        int height = image.width > 0 && image.height > 0 ? width * image.height / image.width : width * 564 / 710;
        picture.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        FrescoUtils.loadImageWithSize(picture, image.picUrl, width);

        desc.setText(image.picDesc);
        // Visibility is set both ways each time, so a recycled row whose earlier description was
        // hidden shows again when this picture has text.
        desc.setVisibility(StringUtils.isEmpty(image.picDesc) ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
