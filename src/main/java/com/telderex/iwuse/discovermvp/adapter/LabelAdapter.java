/*
 * Shows Works.Label entries as image cells sized from the screen width, each opening a search when
 * tapped. getView reuses a row's LabelViewHolder through the view tag, then sizes and loads the
 * image. It then attaches a LabelClickListener, which reads context and isShare back from this
 * adapter.
 */
package com.telderex.iwuse.discovermvp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.homemvp.model.Works;

import java.util.ArrayList;

public class LabelAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<Works.Label> labels;
    /**
     * Passed unchanged to the search screen as the isShare extra by LabelClickListener.
     */
    public int isShare = 0;
    public int screenWidth;

    public LabelAdapter(Context context, ArrayList<Works.Label> labels,
                        int isShare) {
        this.context = context;
        this.labels = labels;
        this.isShare = isShare;
        // Casts context to Activity, so the adapter must be built with an Activity context or
        // construction throws.
        screenWidth = ((Activity) context).getWindowManager()
                .getDefaultDisplay().getWidth();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getCount() {
        return labels.size();
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final Works.Label label = labels.get(position);
        LabelViewHolder holder;

        if (convertView == null) {
            holder = new LabelViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.item_user_share_type, null);
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.iv_pic);
            convertView.setTag(holder);
        } else {
            holder = (LabelViewHolder) convertView.getTag();
        }

        // Width is half the screen minus a dp margin, and height is half the screen minus a
        // slightly different margin, scaled by 106/164. With screenWidth 1080 and dpToPx giving
        // 147 and 144, integer division yields 466 by 302.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams((screenWidth - StringUtils.dpToPx(context, 49)) / 2,
                ((screenWidth - StringUtils.dpToPx(context, 48)) / 2) * 106 / 164);

        holder.image.setLayoutParams(imageParams);

        FrescoUtils.loadImageWithSize(holder.image, label.photo, (screenWidth - StringUtils.dpToPx(context, 49)) / 2);

        // A new listener on each bind ties a recycled row to the label it now shows.
        holder.image.setOnClickListener(new LabelClickListener(this, label));
        return convertView;
    }

    public class LabelViewHolder {
        public SimpleDraweeView image;
    }

}
