/*
 * Binds a list of Comment objects to rows showing a thumbnail, author, time and text. getView
 * reuses convertView through a CommentViewHolder stored as the view's tag, so each row's four
 * views are looked up only once. The list must be non-null for getCount.
 */
package com.telderex.iwuse.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.home.model.Comment;

import java.util.ArrayList;

import imageloader.ImageLoader;

public class ProductCommentAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Comment> comments;

    public ProductCommentAdapter(Context context, ArrayList<Comment> comment) {

        this.context = context;
        this.comments = comment;
    }

    @Override
    public int getCount() {

        return comments.size();
    }

    @Override
    public Object getItem(int position) {

        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Comment comment = comments.get(position);
        CommentViewHolder holder = null;

        // Only a new row is inflated and given a holder; a recycled row already carries one as its
        // tag, so every row passed back here must come from this adapter.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_product_comment, null);
            holder = new CommentViewHolder();
            holder.commentImage = (SimpleDraweeView) convertView.findViewById(R.id.iv_comment_img);
            holder.commentName = (TextView) convertView.findViewById(R.id.tv_comment_name);
            holder.commentTime = (TextView) convertView.findViewById(R.id.tv_comment_time);
            holder.commentContent = (TextView) convertView.findViewById(R.id.tv_comment_content);

            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        // The URL returned by FrescoUtils.loadThumbnail for the picture is what ImageLoader then
        // loads into the same view under the "inside_page" key.
        String url = FrescoUtils.loadThumbnail(holder.commentImage, comment.picUrl, 1);
        ImageLoader.with(context).load("inside_page", url, holder.commentImage);

        // All three texts are set on every bind, so values left on a recycled row are always
        // overwritten.
        holder.commentName.setText(comment.comment_per);
        holder.commentTime.setText(comment.createTime);
        holder.commentContent.setText(comment.content);

        if(convertView==null){
            LogUtils.error("ProductCommentAdapter", "!!!!!!!!!!!!!!!!!!!!!");
        }

        return convertView;
    }

    /**
     * Holds the row's views so getView skips findViewById on reuse.
     */
    static class CommentViewHolder {

        public SimpleDraweeView commentImage;
        public TextView commentName;
        public TextView commentTime;
        public TextView commentContent;
    }
}
