/*
 * Backs a ListView of creative results. getView reuses a ViewHolder kept in the row's tag, sizes
 * the picture from width, binds either the special's or the work's fields depending on type, and
 * rebuilds the tag row on each call. The picture's click target and the label list follow the same
 * type branch.
 */
package com.telderex.iwuse.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.home.model.Creative;

import app.navigation.CreativeDetailClickListener;
import app.navigation.SpecialSubjectClickListener;

import java.util.ArrayList;

/**
 * 创意列表Adapter of the creative result list: works (type 0) and specials (type 1) with their
 * picture, counts and labels. The label whose id is styleId (the style searched for; -1 in keyword
 * mode) is shown in green.
 */
public class CreativeAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Creative> creatives;
    private int styleId;
    private int width;

    /**
     * width is the picture width in pixels; it sets both the row's picture size and the requested
     * image size. styleId is only compared with each label's workslabelId to pick its colour.
     */
    public CreativeAdapter(Context context, ArrayList<Creative> creatives, int styleId, int width) {
        this.context = context;
        this.creatives = creatives;
        this.styleId = styleId;
        this.width = width;
    }

    @Override
    public int getCount() {
        return creatives == null ? 0 : creatives.size();
    }

    @Override
    public Object getItem(int position) {
        return creatives.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Creative item = creatives.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_creative, null);
            holder = new ViewHolder();
            holder.picture = (SimpleDraweeView) convertView.findViewById(R.id.iv_picture);
            holder.title = (TextView) convertView.findViewById(R.id.item_creative_title);
            holder.collectIcon = (ImageView) convertView.findViewById(R.id.iv_collection1);
            holder.collectCount = (TextView) convertView.findViewById(R.id.tv_collection1);
            holder.lookCount = (TextView) convertView.findViewById(R.id.tv_looknum1);
            holder.tagLayout = (LinearLayout) convertView.findViewById(R.id.ll_tag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Same picture size as the other creative lists: (width - 40) at a 710:564 ratio.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, (width - 40) * 564 / 710);
        // For width 750 the height is (750 - 40) * 564 / 710 = 564, so the picture is 750 by 564.
        // Integer division truncates any fraction.
        holder.picture.setLayoutParams(params);

        ArrayList<Creative.Styles> labels;
        // type 1 uses the banner, the special title, tagArray and a click to the special page.
        // Every other type is treated as a work with picUrl, title, labelArray and a click to the
        // creative detail.
        if (item.type == 1) {
            FrescoUtils.loadImageWithSize(holder.picture, item.bannerUrl, width);
            holder.title.setText(item.specialTitle);
            holder.picture.setOnClickListener(new SpecialSubjectClickListener(context, item.specialId));
            labels = item.tagArray;
        } else {
            FrescoUtils.loadImageWithSize(holder.picture, item.picUrl, width);
            holder.title.setText(item.title);
            holder.picture.setOnClickListener(new CreativeDetailClickListener(context, item.creative_id));
            labels = item.labelArray;
        }
        holder.lookCount.setText(item.readCount + "");
        holder.collectCount.setText(item.favoriteCount + "");
        // A positive favoriteId picks the collected icon; zero or below shows the uncollected one.
        holder.collectIcon.setImageResource(item.favoriteId > 0 ? R.drawable.collection_p_old : R.drawable.collection_n_old);

        // A recycled row still holds the tags of its previous item, so the row is cleared first;
        // without this, tags would pile up across binds.
        holder.tagLayout.removeAllViews();
        for (Creative.Styles style : labels) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_creative_tag, null);
            TextView tag = (TextView) v.findViewById(R.id.tv_creative_tag);
            tag.setText("#" + style.workslabelName);
            // A label turns green only when its id equals styleId, so when styleId is -1 only a
            // label whose id is -1 could be green.
            tag.setTextColor(context.getResources().getColor(style.workslabelId == styleId ? R.color.green : R.color.color_grey_7f7f7f));
            tag.setSingleLine(true);
            holder.tagLayout.addView(v);
        }
        return convertView;
    }

    class ViewHolder {
        SimpleDraweeView picture;
        TextView title, collectCount, lookCount;
        ImageView collectIcon;
        LinearLayout tagLayout;
    }
}
