/*
 * Turns a shared list of messages into RecyclerView rows that use three layouts. getItemViewType
 * returns each message's msgType, onCreateViewHolder maps that value to a notification, comment or
 * product-comment holder, and onBindViewHolder switches on the same msgType again to cast the
 * holder and fill it. Every bind also attaches a row click listener that gets this adapter, the
 * message and its position; those listeners read context and messages from the adapter and write
 * the read status back into the list. Each row's unread mark depends only on msgStatus compared
 * with Message.UNREAD.
 */
package com.telderex.iwuse.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.user.model.Message;
import app.navigation.CreativeDetailClickListener;
import app.navigation.SpecialSubjectClickListener;
import productclicks.ProductClickListener;

import java.util.ArrayList;

/**
 * 消息列表适配器
 */
public class AllMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * The context must be an Activity. It is cast to one here, and the listeners start activities
     * from it without a new-task flag.
     */
    private LayoutInflater inflater;
    /**
     * Screen width in pixels, read once from the activity's default display when the adapter is
     * built.
     */
    private int displayWidth;
    /**
     * context and messages are package-private because the click listeners in this package read
     * them to start activities and to mark rows read.
     */
    Context context;
    /**
     * getItemViewType, getItemCount and onBindViewHolder all index this list by adapter position,
     * so the positions that listeners capture refer to indexes in this list.
     */
    ArrayList<Message> messages;

    /**
     * The list is kept by reference, not copied. Status changes that the listeners write into it
     * are what later binds of this adapter show.
     */
    public AllMessageAdapter(Context context,ArrayList<Message> data) {
        inflater = LayoutInflater.from(context);
        displayWidth = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
        this.context = context;
        messages = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case Message.MSGTYPE_SYSTEM:
                holder = new NotiViewHolder(inflater.inflate(
                        R.layout.item_message_noti, parent, false));
                break;
            case Message.MSGTYPE_ACTIVITY:
                holder = new NotiViewHolder(inflater.inflate(
                        R.layout.item_message_noti, parent, false));
                break;
            case Message.MSGTYPE_WORKS:
                holder = new NotiViewHolder( inflater.inflate(
                        R.layout.item_message_noti, parent, false));
                break;
            case Message.MSGTYPE_WORKS_COMMENT:
                holder = new CommentViewHolder( inflater.inflate(
                        R.layout.item_message_comment, parent, false));
                break;
            case Message.MSGTYPE_RECOMMENT_WORK:
                holder = new CommentViewHolder( inflater.inflate(
                        R.layout.item_message_comment, parent, false));
                break;
            case Message.MSGTYPE_RECOMMENT_SPECIAL:
                holder = new CommentViewHolder( inflater.inflate(
                        R.layout.item_message_comment, parent, false));
                break;
            case Message.MSGTYPE_RECOMMENT_PRODUCT:
                holder = new ProductCommentViewHolder( inflater.inflate(
                        R.layout.item_message_comment_product, parent, false));
                break;
            // Unknown types still get a notification row. onBindViewHolder has no case for them,
            // so such a row keeps its layout's default content.
            default:
                holder = new NotiViewHolder(inflater.inflate(
                        R.layout.item_message_noti, parent, false));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The message is read from the list again on every bind, not kept in the holder, so a bind
        // always shows the list's current content.
        Message message = messages.get(position);
        switch (message.msgType) {
            // The icon is the drawable for this type, handed to Fresco by resource id instead of a
            // URL.
            case Message.MSGTYPE_SYSTEM:
                NotiViewHolder notiViewHolder = (NotiViewHolder) holder;
                FrescoUtils.loadResourceImage(notiViewHolder.icon,
                        R.drawable.icon_system, FrescoUtils.FrescoDisplayType.RES);
                notiViewHolder.title.setText(R.string.msg_system);
                // Notification holders are recycled among the three notification types, which
                // differ in subtitle visibility and line limit, so every case sets both again.
                // Otherwise a row would keep the settings of the message it showed before.
                notiViewHolder.subtitle.setVisibility(View.GONE);
                notiViewHolder.content.setText(message.content);
                notiViewHolder.content.setMaxLines(2);
                // The listener captures this position at bind time and uses it later to write the
                // read status back into the list.
                notiViewHolder.layout.setOnClickListener(new NotiClickListener(this,message,position));
                // Both branches set the flag, because a recycled holder may still show the mark
                // from an earlier unread message.
                if (message.msgStatus == Message.UNREAD) {//未读
                    notiViewHolder.readFlag.setVisibility(View.VISIBLE);
                } else {
                    notiViewHolder.readFlag.setVisibility(View.GONE);
                }
                break;
            case Message.MSGTYPE_ACTIVITY:
                NotiViewHolder notiViewHolder2 = (NotiViewHolder) holder;
                FrescoUtils.loadResourceImage(notiViewHolder2.icon,
                        R.drawable.icon_activity, FrescoUtils.FrescoDisplayType.RES);
                notiViewHolder2.title.setText(R.string.msg_activity);
                // Only type 1002 shows the subtitle, so its content is cut to one line. Types 1001
                // and 1003 hide the subtitle and allow two.
                notiViewHolder2.subtitle.setVisibility(View.VISIBLE);
                notiViewHolder2.subtitle.setText(message.halfTitle);
                notiViewHolder2.content.setText(message.content);
                notiViewHolder2.content.setMaxLines(1);
                // Each notification type gets its own listener class, and all of them are built
                // from the same adapter, message and position.
                notiViewHolder2.layout.setOnClickListener(new ActivityClickListener(this,message,position));
                if (message.msgStatus == Message.UNREAD) {//未读
                    notiViewHolder2.readFlag.setVisibility(View.VISIBLE);
                } else {
                    notiViewHolder2.readFlag.setVisibility(View.GONE);
                }
                break;
            case Message.MSGTYPE_WORKS:
                NotiViewHolder notiViewHolder3 = (NotiViewHolder) holder;
                FrescoUtils.loadResourceImage(notiViewHolder3.icon,
                        R.drawable.icon_works, FrescoUtils.FrescoDisplayType.RES);
                notiViewHolder3.title.setText(R.string.msg_works);
                notiViewHolder3.subtitle.setVisibility(View.GONE);
                notiViewHolder3.content.setText(message.content);
                notiViewHolder3.content.setMaxLines(2);
                notiViewHolder3.layout.setOnClickListener(new WorksClickListener(this,message,position));
                if (message.msgStatus == Message.UNREAD) {//未读
                    notiViewHolder3.readFlag.setVisibility(View.VISIBLE);
                } else {
                    notiViewHolder3.readFlag.setVisibility(View.GONE);
                }
                break;
            case Message.MSGTYPE_WORKS_COMMENT:
                // Types 1004 and 1005 need both message.comment and message.creative to be set. A
                // null one throws here.
                CommentViewHolder commentViewHolder1 = (CommentViewHolder) holder;
                // The avatar comes from the commenter and the content picture from the creative.
                // Both go through the same thumbnail call with the same last argument.
                FrescoUtils.loadThumbnail(commentViewHolder1.avatar,
                        message.comment.picUrl, 1);
                FrescoUtils.loadThumbnail(commentViewHolder1.contentImage,
                        message.creative.mainWorksUrl, 1);
                commentViewHolder1.name.setText(message.comment.comment_per);
                commentViewHolder1.title.setText(R.string.msg_works_comments);
                commentViewHolder1.content.setText(message.comment.content);
                // When the message is unread, this listener marks it read in the shared list
                // before opening the comment screen. The read mark's visibility is set only in
                // this method, so the mark changes when the row is next bound.
                commentViewHolder1.layout.setOnClickListener(new CommentMessageClickListener(this,message,position));
                // Tapping the picture opens the creative directly. Tapping the rest of the row
                // goes through the listener that also marks the message read.
                commentViewHolder1.contentImage.setOnClickListener(new CreativeDetailClickListener(context,message.creative.creative_id));
                if (message.msgStatus == Message.UNREAD) {//未读
                    commentViewHolder1.readFlag.setVisibility(View.VISIBLE);
                } else {
                    commentViewHolder1.readFlag.setVisibility(View.GONE);
                }
                break;
            case Message.MSGTYPE_RECOMMENT_WORK:
                CommentViewHolder commentViewHolder2 = (CommentViewHolder) holder;
                FrescoUtils.loadThumbnail(commentViewHolder2.avatar,
                        message.comment.picUrl, 1);
                FrescoUtils.loadThumbnail(commentViewHolder2.contentImage,
                        message.creative.mainWorksUrl, 1);
                commentViewHolder2.name.setText(message.comment.comment_per);
                // Same layout and data as the works comment row, but with a different title string
                // and RecommentClickListener for the row.
                commentViewHolder2.title.setText(R.string.msg_recomment);
                commentViewHolder2.content.setText(message.comment.content);
                commentViewHolder2.layout.setOnClickListener(new RecommentClickListener(this,message,position));
                commentViewHolder2.contentImage.setOnClickListener(new CreativeDetailClickListener(context,message.creative.creative_id));
                if (message.msgStatus == Message.UNREAD) {//未读
                    commentViewHolder2.readFlag.setVisibility(View.VISIBLE);
                } else {
                    commentViewHolder2.readFlag.setVisibility(View.GONE);
                }
                break;
            case Message.MSGTYPE_RECOMMENT_SPECIAL:
                // Type 1006 uses message.special instead of message.creative, for both the picture
                // and its click target.
                CommentViewHolder commentViewHolder3 = (CommentViewHolder) holder;
                FrescoUtils.loadThumbnail(commentViewHolder3.avatar,
                        message.comment.picUrl, 1);
                FrescoUtils.loadThumbnail(commentViewHolder3.contentImage,
                        message.special.mainWorksUrl, 1);
                commentViewHolder3.name.setText(message.comment.comment_per);
                commentViewHolder3.title.setText(R.string.msg_recomment);
                commentViewHolder3.content.setText(message.comment.content);
                // MessageClickListener handles the row, and the picture opens the special by its
                // specialId.
                commentViewHolder3.layout.setOnClickListener(new MessageClickListener(this,message,position));
                commentViewHolder3.contentImage.setOnClickListener(new SpecialSubjectClickListener(context,
                        message.special.specialId));
                if (message.msgStatus == Message.UNREAD) {//未读
                    commentViewHolder3.readFlag.setVisibility(View.VISIBLE);
                } else {
                    commentViewHolder3.readFlag.setVisibility(View.GONE);
                }
                break;
            case Message.MSGTYPE_RECOMMENT_PRODUCT:
                // Type 1007 needs message.comment and message.product to be set.
                ProductCommentViewHolder productCommentViewHolder1 = (ProductCommentViewHolder) holder;
                // The avatar, name and text come from message.comment, as in the other comment
                // rows. Only the picture and its click target come from message.product.
                FrescoUtils.loadThumbnail(productCommentViewHolder1.avatar,
                        message.comment.picUrl, 1);
                FrescoUtils.loadThumbnail(productCommentViewHolder1.contentImage,
                        message.product.productImage, 1);
                productCommentViewHolder1.name.setText(message.comment.comment_per);//评论人
                productCommentViewHolder1.title.setText(R.string.msg_recomment);//评论还是回复
                productCommentViewHolder1.content.setText(message.comment.content);//评论内容
                productCommentViewHolder1.layout.setOnClickListener(new MessageItemClickListener(this,message,position));//评论详情点击
                // The picture opens the product by productId, while a tap on the row goes to
                // MessageItemClickListener with the captured position.
                productCommentViewHolder1.contentImage.setOnClickListener(new ProductClickListener(context,
                        message.product.productId));//商品点击
                if (message.msgStatus == Message.UNREAD) {//未读
                    productCommentViewHolder1.readFlag.setVisibility(View.VISIBLE);
                } else {
                    productCommentViewHolder1.readFlag.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning msgType makes the message type codes double as view types. onCreateViewHolder
        // and onBindViewHolder therefore switch on the same values.
        return messages.get(position).msgType;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * This holder looks up the same ids as CommentViewHolder. Every id must exist in
     * item_message_comment_product; otherwise findViewById leaves the field null and binding
     * fails.
     */
    public static class ProductCommentViewHolder extends RecyclerView.ViewHolder{
        public SimpleDraweeView avatar;//评论人头像
        public ImageView readFlag;//是否被读
        public SimpleDraweeView contentImage;//消息图
        public TextView title;//消息种类
        public TextView name;//评论人
        public TextView content;//评论内容
        public RelativeLayout layout;//item触发事件
        public ProductCommentViewHolder(View itemView) {
            super(itemView);
            // iv_picture holds the commenter's avatar here, while NotiViewHolder uses the same id
            // for the type icon.
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_picture);
            readFlag = (ImageView) itemView.findViewById(R.id.iv_isread);
            contentImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_content);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            content = (TextView) itemView.findViewById(R.id.tv_content);
            layout = (RelativeLayout) itemView.findViewById(R.id.lay_msg);
        }
    }

    /**
     * Holder for the works comment row and the work and special recomment rows, inflated from
     * item_message_comment. contentImage shows the creative or special picture.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder{
        public SimpleDraweeView avatar;
        public ImageView readFlag;
        public SimpleDraweeView contentImage;
        public TextView title;
        public TextView name;
        public TextView content;
        /**
         * lay_msg is the row container that gets the whole-row click listener; contentImage gets
         * its own listener on top of it.
         */
        public RelativeLayout layout;
        public CommentViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_picture);
            readFlag = (ImageView) itemView.findViewById(R.id.iv_isread);
            contentImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_content);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            content = (TextView) itemView.findViewById(R.id.tv_content);
            layout = (RelativeLayout) itemView.findViewById(R.id.lay_msg);
        }
    }

    /**
     * Row for notification types 1001 to 1003. tv_title1 is the subtitle, which only type 1002
     * shows.
     */
    public static class NotiViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView icon;
        public ImageView readFlag;
        public TextView title;
        public TextView subtitle;
        public TextView content;
        public RelativeLayout layout;

        /**
         * Views are looked up once per inflated row and reused on every later bind of this holder.
         */
        public NotiViewHolder(View itemView) {
            super(itemView);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.iv_picture);
            readFlag = (ImageView) itemView.findViewById(R.id.iv_isread);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            subtitle = (TextView) itemView.findViewById(R.id.tv_title1);
            content = (TextView) itemView.findViewById(R.id.tv_content);
            layout = (RelativeLayout) itemView.findViewById(R.id.lay_msg);
        }
    }
}
