/*
 * Backs a ListView of comments. getView inflates one of two row layouts, keeps the row's four
 * child views in a ViewHolder stored as the row's tag, and rebinds avatar, name, time and text on
 * every call.
 */
package com.telderex.iwuse.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.home.model.Comment;

import java.util.ArrayList;

/**
 * 评论列表Adapter of the creative and special pages: one row per comment (avatar, name, time, text).
 * commentType 1 is the full comment list's row, 0 the preview row of a detail page.
 */
public class CommentAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Comment> comments;
    private int commentType;

    public CommentAdapter(Context context, ArrayList<Comment> comments, int commentType) {
        this.context = context;
        this.comments = comments;
        this.commentType = commentType;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list shows empty. getItem and getView read the
        // list directly and are only asked for positions below this count.
        return comments == null ? 0 : comments.size();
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
        ViewHolder holder;
        // The layout is chosen once per inflated row. commentType is fixed for the adapter's life,
        // so a recycled row always has the layout this call needs, and its stored holder can be
        // reused as is.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    commentType == 1 ? R.layout.item_creative_comment_list : R.layout.item_creative_comment, null);
            holder = new ViewHolder();
            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.iv_comment_img);
            holder.name = (TextView) convertView.findViewById(R.id.tv_comment_name);
            holder.time = (TextView) convertView.findViewById(R.id.tv_comment_time);
            holder.content = (TextView) convertView.findViewById(R.id.tv_comment_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FrescoUtils.loadThumbnail(holder.avatar, comment.picUrl, 1);
        // All four views are set on every bind, so a recycled row never keeps text from the
        // comment it showed before.
        holder.name.setText(comment.comment_per);
        holder.time.setText(comment.createTime);
        holder.content.setText(comment.content);
        return convertView;
    }

    static class ViewHolder {
        SimpleDraweeView avatar;
        TextView name, time, content;
    }
}
