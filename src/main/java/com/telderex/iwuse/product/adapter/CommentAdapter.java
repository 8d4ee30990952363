/*
 * Binds a comment list where position 0 is an input row and every later position is a posted
 * comment. For a logged-in user, position 0 shows an editable box whose editor actions go to
 * CommentEditorActionListener. Otherwise it shows a prompt whose click opens the login screen
 * through LoginClickListener. Later rows show avatar, author, time and text, in one of two layouts
 * picked by commentType. The two view types keep these differently shaped rows from being recycled
 * into each other.
 */
package com.telderex.iwuse.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.home.model.Comment;

import java.util.ArrayList;

import imageloader.ImageLoader;

public class CommentAdapter extends BaseAdapter {

    private ArrayList<Comment> comments;
    Context context;
    /**
     * A value of 1 selects the list-style comment layout, and any other value selects the default
     * one. It is read only when a comment row is inflated.
     */
    private int commentType = 0;

    public CommentAdapter(Context context, ArrayList<Comment> comments, int commentType) {
        this.context = context;
        this.comments = comments;
        this.commentType = commentType;
    }

    @Override
    public int getCount() {
        return this.comments.size();
    }

    @Override
    public Object getItem(int position) {
        return this.comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is the only type-0 row, so its recycled view is never handed to a comment row.
        // That holder has only the input views, so a comment row would find null name and content
        // views.
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Row 0 also reads an element, so the list's first entry stands for the input row and its
        // content prefills the box. An empty list shows nothing at all, because getCount returns
        // 0.
        final Comment tempEntity = comments.get(position);

        if (position == 0) {
            CommentViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_product_comment_write, null);
                holder = new CommentViewHolder();
                holder.writeTextView = (TextView) convertView.findViewById(R.id.tv_comment);
                holder.editText = (EditText) convertView.findViewById(R.id.et_comment);
                convertView.setTag(holder);
            } else {
                holder = (CommentViewHolder) convertView.getTag();
            }
            // Visibility is set on every bind, so a recycled input row follows the current login
            // state.
            if (!AppConfig.isLogin) {
                holder.writeTextView.setVisibility(View.VISIBLE);
                holder.editText.setVisibility(View.GONE);
            } else {
                holder.editText.setVisibility(View.VISIBLE);
                holder.writeTextView.setVisibility(View.GONE);
            }

            //跳转
            holder.writeTextView.setOnClickListener(new LoginClickListener(this));

            holder.editText.setText(tempEntity.content);
            holder.editText.setOnEditorActionListener(new CommentEditorActionListener(this));

        } else {
            CommentViewHolder holder;
            View rootView;
            // The layout is chosen only at inflation, so a recycled row keeps the layout it was
            // created with.
            if (convertView == null) {
                if (commentType == 1) {
                    rootView = LayoutInflater.from(context).inflate(R.layout.item_creative_comment_list, null);
                } else {
                    rootView = LayoutInflater.from(context).inflate(R.layout.item_creative_comment, null);
                }
                holder = new CommentViewHolder();
                holder.avatar = (SimpleDraweeView) rootView.findViewById(R.id.iv_comment_img);
                holder.nameView = (TextView) rootView.findViewById(R.id.tv_comment_name);
                holder.timeView = (TextView) rootView.findViewById(R.id.tv_comment_time);
                holder.contentView = (TextView) rootView.findViewById(R.id.tv_comment_content);
                rootView.setTag(holder);
            } else {
                holder = (CommentViewHolder) convertView.getTag();
                rootView = convertView;
            }
            // The image loader displays the string returned by FrescoUtils.loadThumbnail in the
            // avatar view.
            String thumbnailImage = FrescoUtils.loadThumbnail(holder.avatar, tempEntity.picUrl, 1);
            ImageLoader.getInstance(context).displayImage("inside_page", thumbnailImage, holder.avatar);

            holder.nameView.setText(tempEntity.comment_per);
            holder.timeView.setText(tempEntity.createTime);
            holder.contentView.setText(tempEntity.content);

            return rootView;

        }
        return convertView;
    }


    static class CommentViewHolder {
        private TextView writeTextView;
        private EditText editText;
        public SimpleDraweeView avatar;
        public TextView nameView;
        public TextView timeView;
        public TextView contentView;
    }
}
