/*
 * Shows a list of Works.Label tags, each with a name, an icon and a count of related items.
 * Tapping a row starts a search for that tag through SearchTagClickListener, which reads the
 * adapter's context when clicked.
 */
package com.telderex.iwuse.discovermvp.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.homemvp.model.Works;

import java.util.ArrayList;

public class SearchTagsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Package-private so SearchTagClickListener can start an activity from it.
     */
    Context context;
    private ArrayList<Works.Label> labels;
    private LayoutInflater inflater;
    private int screenWidth;

    public SearchTagsAdapter(Context context, ArrayList<Works.Label> labels) {
        this.inflater = LayoutInflater.from(context);
        // The context must be an Activity or this cast throws.
        screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        this.context = context;
        this.labels = labels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LabelViewHolder(inflater.inflate(R.layout.item_search_tags, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Works.Label label = labels.get(position);
        LabelViewHolder labelViewHolder = (LabelViewHolder) holder;
        labelViewHolder.title.setText(label.workslabelName);
        // The count is wrapped in fixed text, so a creativeCount of 12 renders as 相关信息12条.
        labelViewHolder.searchCount.setText("相关信息" + label.creativeCount + "条");
        // Icons are requested at a fixed size of 120.
        FrescoUtils.loadImageWithSize(labelViewHolder.icon, label.photo, 120);
        // The listener is given this adapter rather than the context, and reads context from it on
        // click.
        labelViewHolder.itemView.setOnClickListener(new SearchTagClickListener(this, label));
    }


    @Override
    public int getItemViewType(int position) {
        // Each position gets a distinct view type, while onCreateViewHolder always inflates the
        // same layout.
        return position;
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    public static class LabelViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView icon;
        public TextView title;
        public TextView searchCount;

        public LabelViewHolder(View itemView) {
            super(itemView);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.iv_pic);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            searchCount = (TextView) itemView.findViewById(R.id.tv_search_num);
        }
    }
}
