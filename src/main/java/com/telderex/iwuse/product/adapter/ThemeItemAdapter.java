/*
 * Binds theme items as tall cover rows followed by one white footer spacer, giving each row a full
 * (itemHeight) or normal (normalItemHeight) height. Row 0 is always full height. Other rows are
 * normal unless showCover and highlightFirst are both false. The row named by setHighlightPosition
 * is enlarged once, on its first bind after the call. Full-height rows get an 18sp title and a
 * hidden grey overlay; the rest get a 14sp title with the overlay shown. Heights must be set
 * before rows are inflated, because the inner view sizes are fixed at inflation.
 */
package com.telderex.iwuse.product.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.ImageUtils;
import com.telderex.iwuse.product.model.ThemeItem;

import java.util.ArrayList;

public class ThemeItemAdapter extends BaseAdapter {

    public class ThemeItemViewHolder {
        public ImageView cover;
        public SurfaceView videoView;
        public TextView titleView;
        public TextView kindView;
        public TextView favorView;
        public TextView propertyView;
        public View insertView;
        public View contentView;
        public TextView greyView;
        public ImageView shapeView;

        public Object item;
        public LinearLayout unusedLayout;
        public View unusedView;
    }

    private ArrayList<ThemeItem> items;

    /**
     * The full row height; getView also compares a row's final height against it to choose the
     * large title styling.
     */
    private int itemHeight = 0;

    private int normalItemHeight = 0;

    /**
     * textAreaHeight is derived in setItemHeight, and footerHeight sizes the spacer row.
     */
    private int textAreaHeight, footerHeight = 0;

    public boolean footerEnabled = false;

    private boolean showCover = true;

    private boolean highlightFirst = false;
    /**
     * Set by setHighlightPosition and cleared either by the first bind of highlightPosition or by
     * clearHighlight.
     */
    private boolean highlightPending = false;
    private int highlightPosition;

    private Activity activity;

    public ThemeItemAdapter() {
    }

    public ThemeItemAdapter(Activity activity) {
        this.activity = activity;
    }

    public ThemeItemAdapter(ArrayList<ThemeItem> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    /**
     * A null list becomes empty, and the highlight moves to row 0, which also refreshes the list.
     */
    public void setItems(ArrayList<ThemeItem> items) {
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items = items;
        setHighlightPosition(0);
    }

    /**
     * Null or empty input changes nothing, not even the highlight; otherwise scrollAdj becomes the
     * highlight position.
     */
    public void appendItems(ArrayList<ThemeItem> items, int scrollAdj) {
        if (items == null || items.isEmpty()) {
            return;
        }
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
        this.setHighlightPosition(scrollAdj);
    }

    public ArrayList<ThemeItem> getItems() {
        return items;
    }

    public void setHighlightFirst(boolean highlightFirst) {
        this.highlightFirst = highlightFirst;
    }

    public void setShowCover(boolean showCover) {
        this.showCover = showCover;
    }

    public void setItemHeight(int itemHeight) {
        // The text area takes what is left of the row after the theme_item_textview_height
        // dimension, e.g. 900 px minus 120 px gives 780 px. This needs the activity, so it cannot
        // run after the no-argument constructor.
        this.textAreaHeight = itemHeight - activity.getResources().getDimensionPixelSize(R.dimen.theme_item_textview_height);
        this.itemHeight = itemHeight;
    }

    public void setNormalItemHeight(int normalItemHeight) {
        this.normalItemHeight = normalItemHeight;
    }

    public int getItemCount() {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        return this.items.size();
    }

    public void setFooterHeight(int height) {
        this.footerHeight = height;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // Positions from items.size() onward are the footer, view type 1. This means a cover row
        // is never handed the footer ImageView, which has no holder tag, as convertView.
        if (position >= items.size()) {
            type = 1;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        int c = this.items.size();
        // An empty list shows no footer either; otherwise one extra position holds it, so 4 items
        // give 5 rows.
        if (c == 0) {
            return 0;
        }
        return c + 1;
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        // Footer: a new ImageView each time, ignoring convertView, sized to footerHeight.
        if (position + 1 > items.size()) {
            ImageView iv = new ImageView(activity);
            int height = footerHeight;
            iv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            iv.setBackgroundColor(Color.WHITE);
            iv.setClickable(false);
            return iv;
        } else {
            final ThemeItemViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.first_item_max_item, parent, false);
                holder = new ThemeItemViewHolder();
                holder.videoView = (SurfaceView) convertView.findViewById(R.id.vdovi_videotools);
                holder.cover = (ImageView) convertView.findViewById(R.id.cover);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                holder.kindView = (TextView) convertView.findViewById(R.id.tv_kind);
                holder.propertyView = (TextView) convertView.findViewById(R.id.tv_property);
                holder.favorView = (TextView) convertView.findViewById(R.id.tv_favor);
                holder.insertView = convertView.findViewById(R.id.fl_insert_large);
                holder.contentView = convertView.findViewById(R.id.first_item_content);
                holder.greyView = (TextView) convertView.findViewById(R.id.tv_grey);
                holder.shapeView = (ImageView) convertView.findViewById(R.id.first_item_shape);
                ImageUtils.loadResource(holder.shapeView, R.drawable.shape_1);
                convertView.setTag(holder);
                // These sizes are fixed when the row is inflated, so later changes to itemHeight
                // reach only newly inflated rows.
                holder.cover.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        this.itemHeight));
                holder.shapeView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        this.itemHeight));
                holder.insertView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        this.itemHeight));
                holder.contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        this.textAreaHeight));

            } else {
                holder = (ThemeItemViewHolder) convertView.getTag();
            }
            final ThemeItem ti = items.get(position);
            holder.item = ti;
            holder.titleView.setText(ti.title);
            holder.kindView.setText(ti.kind);
            holder.favorView.setText(String.valueOf(ti.favoriteCount));
            // Only the first tag's name is shown.
            if (ti.tags != null && !ti.tags.isEmpty()) {
                holder.propertyView.setText(ti.tags.get(0).name);
            } else {
                holder.propertyView.setText("");
            }
            // Every bind hides the video surface and shows the cover, resetting whatever a
            // recycled row last showed.
            holder.videoView.setVisibility(View.GONE);
            holder.cover.setVisibility(View.VISIBLE);

            holder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);

            ImageUtils.loadImage(activity, holder.cover, ti.picDetial);

            // the first item and a pending highlighted item are shown at full height
            final int normalHeight = this.normalItemHeight;
            // Example with itemHeight 600, normalItemHeight 300, showCover true, highlightFirst
            // false and highlight at 3: row 0 gets 600, row 1 gets 300, and row 3 gets 600 on its
            // first bind and 300 on later ones.
            int height = this.itemHeight;
            if (showCover) {
                height = position == 0 ? this.itemHeight : normalHeight;
            } else {
                height = this.itemHeight;
            }
            if (position == 0) {
                height = this.itemHeight;
                holder.greyView.setAlpha(0);
            } else if (highlightFirst) {
                height = normalHeight;
            }
            // Clearing the flag here means only one bind is enlarged; a later rebind of the same
            // row falls back to its normal height.
            if (highlightPending && position == this.highlightPosition) {
                highlightPending = false;
                height = this.itemHeight;
            }
            // Styling follows the final height, so if normalItemHeight equals itemHeight every row
            // gets the large style.
            if (height == this.itemHeight) {
                holder.titleView.setTextSize(18);
                holder.greyView.setAlpha(0);
            } else {
                holder.titleView.setTextSize(14);
                holder.greyView.setAlpha(1);
            }
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            return convertView;
        }
    }

    /**
     * Negative positions clamp to 0. The flag arms a one-time enlargement, and
     * notifyDataSetChanged triggers the rebind that uses it.
     */
    public void setHighlightPosition(int position) {
        if (position < 0) {
            position = 0;
        }
        this.highlightPosition = position;
        this.highlightPending = true;
        super.notifyDataSetChanged();
    }

    /**
     * Only clears the flag and requests no refresh, so an already enlarged row stays enlarged
     * until it is rebound.
     */
    public void clearHighlight() {
        this.highlightPending = false;
    }
}
