/*
 * Binds a mixed list of Works into a staggered grid. Items whose itemType is 1 become a full-width
 * header row holding a horizontal product list; every other item becomes a half-width card with
 * cover, title, like count and comment count. getItemViewType passes itemType straight through, so
 * onCreateViewHolder and onBindViewHolder branch on the same value and each row gets the holder
 * its bind code casts to. Card sizes come from the screen width read once in the constructor.
 */
package com.telderex.iwuse.discovermvp.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.homepopup.WorksClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.homemvp.model.Works;

import java.util.ArrayList;

public class DiscoverWorksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<Works> works;
    private LayoutInflater inflater;
    private int screenWidth;
    private boolean headerShown = false;

    public DiscoverWorksAdapter(Context context, ArrayList<Works> works) {
        this.inflater = LayoutInflater.from(context);
        // The context must be an Activity or this cast throws. The width read here is reused for
        // every card's size.
        screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        this.context = context;
        this.works = works;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 1:
                holder = new HeaderViewHolder(inflater.inflate(R.layout.item_search_result_header, parent, false));
                break;

            default:
                holder = new SpecialViewHolder(inflater.inflate(R.layout.item_discover_special, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Works works = this.works.get(position);
        // The cast assumes the RecyclerView uses a StaggeredGridLayoutManager. setFullSpan makes a
        // header stretch across all columns, while a card occupies one.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        switch (works.itemType) {
            case 1:
                layoutParams.setFullSpan(true);
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                // A new horizontal layout manager and ProductAdapter are created on every bind, so
                // a rebound header always shows the products of its current item.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                headerViewHolder.productList.setLayoutManager(linearLayoutManager);
                headerViewHolder.productList.setAdapter(new ProductAdapter(context, works.products));
                break;
            default:
                layoutParams.setFullSpan(false);
                SpecialViewHolder specialViewHolder = (SpecialViewHolder) holder;
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Two columns share the screen minus 24dp of spacing. For example, with a 1080px
                // screen and 24dp converted to 72px, the width is (1080 - 72) / 2 = 504.
                lp1.width = (screenWidth - StringUtils.dip2px(context, 24.0F)) / 2;
                // cover keeps a 165:141 aspect ratio
                lp1.height = (screenWidth - StringUtils.dip2px(context, 24.0F)) / 2 * 141 / 165;
                // With the numbers above, the integer height is 504 * 141 / 165 = 430, because the
                // expression is evaluated left to right.
                specialViewHolder.cover.setLayoutParams(lp1);
                // The main works URL is preferred, then the first entry of images; with neither,
                // no load is issued. The requested size subtracts 32dp instead of 24dp, so it is
                // slightly smaller than the view width.
                if (StringUtils.isEmpty(works.mainWorksUrl)) {
                    if (works.images != null && works.images.size() > 0) {
                        FrescoUtils.loadImageWithSize(specialViewHolder.cover, works.images.get(0).picUrl, (screenWidth - StringUtils.dip2px(context, 32.0F)) / 2);
                    }
                } else {
                    FrescoUtils.loadImageWithSize(specialViewHolder.cover, works.mainWorksUrl, (screenWidth - StringUtils.dip2px(context, 32.0F)) / 2);
                }
                // The title falls back to workDesc and is hidden only when both are empty. Each
                // branch sets visibility, so a rebound card does not keep an earlier state.
                if (!StringUtils.isEmpty(works.title)) {
                    specialViewHolder.title.setText(works.title);
                    specialViewHolder.title.setVisibility(View.VISIBLE);
                } else if (!StringUtils.isEmpty(works.workDesc)) {
                    specialViewHolder.title.setText(works.workDesc);
                    specialViewHolder.title.setVisibility(View.VISIBLE);
                } else {
                    specialViewHolder.title.setVisibility(View.GONE);
                }
                // Concatenating with an empty string passes a CharSequence, because
                // TextView.setText(int) would treat the count as a resource id.
                specialViewHolder.likeCount.setText("" + works.likeCount);
                specialViewHolder.commentCount.setText("" + works.commentCount);
                specialViewHolder.itemView.setOnClickListener(new WorksClickListener(context, works));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only itemType 1 maps to a header in onCreateViewHolder; any other value yields a card.
        return works.get(position).itemType;
    }

    @Override
    public int getItemCount() {
        return works.size();
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public RecyclerView productList;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            productList = (RecyclerView) itemView.findViewById(R.id.rv_product);
        }
    }

    public class SpecialViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView cover;
        public TextView title;
        public LinearLayout likeLayout;
        public TextView likeCount;
        public LinearLayout commentLayout;
        public TextView commentCount;

        public SpecialViewHolder(View itemView) {
            super(itemView);
            cover = (SimpleDraweeView) itemView.findViewById(R.id.iv_pic);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            likeLayout = (LinearLayout) itemView.findViewById(R.id.lay_like_num);
            likeCount = (TextView) itemView.findViewById(R.id.tv_like_num);
            commentLayout = (LinearLayout) itemView.findViewById(R.id.lay_comment_num);
            commentCount = (TextView) itemView.findViewById(R.id.tv_comment_num);

        }
    }
}
