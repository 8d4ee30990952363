/*
 * Feeds a RecyclerView of collected works in which each Works item chooses its row kind through
 * itemType: 1 is a header showing a count, and any other value is a works card. getItemViewType
 * returns that type, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * switches on the same field to cast and fill the holder, so the two switches must agree. Cards
 * show the image through FrescoUtils, the title, and the like and comment counts, and attach a
 * WorksClickListener carrying the whole Works object to the image and the title.
 */
package com.telderex.iwuse.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.homemvp.model.Works;

import app.ui.homepopup.WorksClickListener;

import java.util.ArrayList;

public class WorksCollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Works> works;
    /**
     * Screen width in pixels, read once at construction.
     */
    private int displayWidth;

    public WorksCollectAdapter(Context context, ArrayList<Works> works) {
        inflater = LayoutInflater.from(context);
        // The context must be an Activity, since it is cast here to reach the window manager.
        displayWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        this.context = context;
        this.works = works;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View v;
        // viewType is the itemType from getItemViewType: 1 gets the count layout, and any other
        // value gets the works layout.
        switch (viewType) {
            case 1:
                v = inflater.inflate(R.layout.item_collect_num, parent, false);
                holder = new WorksNumViewHolder(v);
                break;
            default:
                v = inflater.inflate(R.layout.item_collect_works, parent, false);
                holder = new WorksViewHolder(v);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Works work = works.get(position);
        // This switches on the same itemType that chose the layout, so each holder cast below
        // matches the holder type created for it.
        switch (work.itemType) {
            case 1:
                WorksNumViewHolder numHolder = (WorksNumViewHolder) viewHolder;
                // The header shows the total followed by a fixed suffix; for example, a total of 8
                // shows as "8个创意".
                numHolder.totalView.setText(work.total + "个创意");
                break;
            default:
                final WorksViewHolder holder = (WorksViewHolder) viewHolder;
                // The image is loaded through FrescoUtils with a size argument of 160.
                FrescoUtils.loadImageWithSize(holder.pictureView, work.mainWorksUrl, 160);
                holder.contentView.setText(work.title);
                // The counts are converted with String.valueOf so that setText receives text
                // rather than an int.
                holder.likeNumView.setText(String.valueOf(work.likeCount));
                holder.commentNumView.setText(String.valueOf(work.commentCount));
                // The image and the title each get their own listener, and both carry the same
                // work.
                holder.pictureView.setOnClickListener(new WorksClickListener(context,work));
                holder.contentView.setOnClickListener(new WorksClickListener(context,work));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes straight from the item, so the data list decides where header rows
        // and cards appear.
        return works.get(position).itemType;
    }

    @Override
    public int getItemCount() {
        return works.size();
    }

    /**
     * Card holder that looks up all of its views once, when the holder is created.
     */
    public static class WorksViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout commentLayout;
        public LinearLayout likeLayout;
        public ImageView deleteView;
        public SimpleDraweeView pictureView;
        public TextView contentView;
        public TextView commentNumView;
        public TextView likeNumView;

        public WorksViewHolder(View itemView) {
            super(itemView);
            deleteView = (ImageView) itemView.findViewById(R.id.iv_del);
            pictureView = (SimpleDraweeView) itemView.findViewById(R.id.iv_work_pic);
            contentView = (TextView) itemView.findViewById(R.id.tv_work_content);
            likeNumView = (TextView) itemView.findViewById(R.id.tv_like_num);
            commentNumView = (TextView) itemView.findViewById(R.id.tv_comment_num);
            likeLayout = (LinearLayout) itemView.findViewById(R.id.lay_like_num);
            commentLayout = (LinearLayout) itemView.findViewById(R.id.lay_comment_num);
        }
    }

    /**
     * Holder for the count header row, which uses the item_collect_num layout also used by the
     * product list.
     */
    public static class WorksNumViewHolder extends RecyclerView.ViewHolder {
        public TextView totalView;

        public WorksNumViewHolder(View itemView) {
            super(itemView);
            totalView = (TextView) itemView.findViewById(R.id.tv_list_total);
        }
    }
}
