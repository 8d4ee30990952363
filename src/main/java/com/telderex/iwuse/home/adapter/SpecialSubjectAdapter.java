/*
 * Turns each content entry into a row of the item_image_detail layout: getView reuses a recycled
 * row or inflates a new one, sizes and loads the picture, then sets the text, visibility and tap
 * target of every view. getCount treats a null list as empty, but getItem and getView read the
 * list directly and so need a list that is not null.
 */
package com.telderex.iwuse.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.home.model.Creative;

import app.navigation.SpecialSubjectClickListener;
import productclicks.ProductClickListener;

import java.util.ArrayList;

/**
 * 专题内容: the contents of a special, in order. An ADVERT is a picture with its text (a tap opens
 * the special it names, if any); a PRODUCT is its picture, name and price (a tap opens the
 * product). Pictures are as wide as the screen, their height from the size the server gives.
 */
public class SpecialSubjectAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Creative.Contents> contents;
    /**
     * Pixel width that every picture is laid out and loaded at; each picture's height is scaled
     * from it.
     */
    private int width;

    public SpecialSubjectAdapter(Context context, ArrayList<Creative.Contents> contents, int width) {
        this.context = context;
        this.contents = contents;
        this.width = width;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list view never asks getView for a row.
        return contents == null ? 0 : contents.size();
    }

    @Override
    public Object getItem(int position) {
        return contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Creative.Contents item = contents.get(position);
        // A recycled row keeps its old views. Every text, visibility and click listener is set
        // again below, so nothing from an earlier entry stays visible or tappable.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_image_detail, null);
        }
        SimpleDraweeView picture = (SimpleDraweeView) convertView.findViewById(R.id.iv_picture);
        TextView desc = (TextView) convertView.findViewById(R.id.tv_content);
        TextView name = (TextView) convertView.findViewById(R.id.tv_title);
        TextView price = (TextView) convertView.findViewById(R.id.tv_price);

        // The server's size sets the ratio, in integer division: width 1080 with a 710x564 entry
        // gives 1080*564/710 = 857. A zero or negative size falls back to the same 564/710 ratio,
        // which avoids dividing by zero.
        int height = item.width > 0 && item.height > 0 ? width * item.height / item.width : width * 564 / 710;
        picture.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        FrescoUtils.loadImageWithSize(picture, item.pictureUrl, width);

        // The match is case-sensitive; any other extType, including null, is shown as an advert.
        boolean product = "PRODUCT".equals(item.extType);
        desc.setText(item.contentDesc);
        desc.setVisibility(!product && !StringUtils.isEmpty(item.contentDesc) ? View.VISIBLE : View.GONE);
        name.setText(item.productName);
        name.setVisibility(product ? View.VISIBLE : View.GONE);
        // The price text is set for adverts too, but the view stays hidden unless the row is a
        // product.
        price.setText("￥" + item.salePrice);
        price.setVisibility(product ? View.VISIBLE : View.GONE);

        if (product) {
            convertView.setOnClickListener(new ProductClickListener(context, item.productId));
        } else if (item.specialId != 0) {
            convertView.setOnClickListener(new SpecialSubjectClickListener(context, item.specialId));
        } else {
            // Clearing the listener stops a recycled row from keeping an earlier entry's tap
            // action; a specialId of 0 means the advert links nowhere.
            convertView.setOnClickListener(null);
        }
        return convertView;
    }
}
