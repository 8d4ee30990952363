/*
 * RecyclerView adapter for one message thread. Row 0 is a header for the message's subject, which
 * is a creative, a special or a product, and each later row is a comment. getItemViewType returns
 * the first message's msgType for row 0 and 0 for the rest. onCreateViewHolder picks a works,
 * product or comment holder from that value, and onBindViewHolder casts back by the same rules, so
 * the three methods must stay in step. Header images open detail screens, while comment rows post
 * bus events through CommentClickListener and CommentLongClickListener.
 */
package com.telderex.iwuse.user.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.navigation.CreativeDetailClickListener;
import app.navigation.SpecialSubjectClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.user.model.Message;
import productclicks.ProductClickListener;

import java.util.ArrayList;

public class MessageCommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * The caller's own list: positions index it directly, and index 0 supplies the header.
     */
    private ArrayList<Message> messages;

    public MessageCommentListAdapter(Context context, ArrayList<Message> messages) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.messages = messages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;

        // The two work types and the special type share the creative header layout and
        // WorksViewHolder, and only the product type gets its own header. A row-0 type outside
        // these cases gets a comment holder, which the position-0 bind below leaves untouched
        // because no case there matches.
        switch (viewType) {
            case Message.MSGTYPE_WORKS_COMMENT:
                view = inflater.inflate(R.layout.item_message_creative_head, parent, false);
                viewHolder = new WorksViewHolder(view);
                break;
            case Message.MSGTYPE_RECOMMENT_WORK:
                view = inflater.inflate(R.layout.item_message_creative_head, parent, false);
                viewHolder = new WorksViewHolder(view);
                break;
            case Message.MSGTYPE_RECOMMENT_SPECIAL:
                view = inflater.inflate(R.layout.item_message_creative_head, parent, false);
                viewHolder = new WorksViewHolder(view);
                break;
            case Message.MSGTYPE_RECOMMENT_PRODUCT:
                view = inflater.inflate(R.layout.item_message_product_head, parent, false);
                viewHolder = new ProductViewHolder(view);
                break;
            default:
                view = inflater.inflate(R.layout.item_creative_comment_list, parent, false);
                viewHolder = new CommentViewHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // the first row is the header for the message's subject, the rest are comments
        if (position == 0) {
            Message item = messages.get(position);

            // Each case casts holder to the class onCreateViewHolder picked for the same type; a
            // type with no case binds nothing.
            switch (item.msgType) {
                case Message.MSGTYPE_RECOMMENT_WORK:
                    WorksViewHolder unverifiedHolder = (WorksViewHolder) holder;
                    FrescoUtils.loadImage(unverifiedHolder.image, item.creative.mainWorksUrl);
                    // Title and description are only set when non-empty, so an empty value leaves
                    // whatever text the view already had.
                    if (item.creative.title != null && !"".equals(item.creative.title)) {
                        unverifiedHolder.titleView.setText(item.creative.title);
                    }

                    if (item.creative.workDesc != null && !"".equals(item.creative.workDesc)) {
                        unverifiedHolder.contentView.setText(item.creative.workDesc);
                    }

                    // Each label is followed by a tab, so labels A and B give A, tab, B, tab;
                    // labelArray must be non-null.
                    String unverifiedTags = "";
                    for (int i = 0; i < item.creative.labelArray.size(); i++) {
                        unverifiedTags += item.creative.labelArray.get(i).workslabelName + "\t";
                    }

                    unverifiedHolder.tagView.setText(unverifiedTags);
                    // Only the image opens the creative detail screen; the rest of the header gets
                    // no click listener here.
                    unverifiedHolder.image.setOnClickListener(new CreativeDetailClickListener(context, item.creative.creative_id));

                    break;
                case Message.MSGTYPE_WORKS_COMMENT:
                    // Same binding as the case above, for the other work message type.
                    WorksViewHolder verifiedHolder = (WorksViewHolder) holder;
                    FrescoUtils.loadImage(verifiedHolder.image, item.creative.mainWorksUrl);
                    if (item.creative.title != null && !"".equals(item.creative.title)) {
                        verifiedHolder.titleView.setText(item.creative.title);
                    }

                    if (item.creative.workDesc != null && !"".equals(item.creative.workDesc)) {
                        verifiedHolder.contentView.setText(item.creative.workDesc);
                    }

                    String verifiedTags = "";
                    for (int i = 0; i < item.creative.labelArray.size(); i++) {
                        verifiedTags += item.creative.labelArray.get(i).workslabelName + "\t";
                    }

                    verifiedHolder.tagView.setText(verifiedTags);
                    verifiedHolder.image.setOnClickListener(new CreativeDetailClickListener(context, item.creative.creative_id));

                    break;

                case Message.MSGTYPE_RECOMMENT_SPECIAL:
                    // The special header reads the special object and its tagArray in place of
                    // creative and labelArray, and its image opens the special subject screen.
                    WorksViewHolder specialHolder = (WorksViewHolder) holder;
                    FrescoUtils.loadImage(specialHolder.image, item.special.mainWorksUrl);
                    if (item.special.title != null && !"".equals(item.special.title)) {
                        specialHolder.titleView.setText(item.special.title);
                    }

                    if (item.special.workDesc != null && !"".equals(item.special.workDesc)) {
                        specialHolder.contentView.setText(item.special.workDesc);
                    }

                    String tag = "";
                    for (int i = 0; i < item.special.tagArray.size(); i++) {
                        tag += item.special.tagArray.get(i).workslabelName + "\t";
                    }

                    specialHolder.tagView.setText(tag);
                    specialHolder.image.setOnClickListener(new SpecialSubjectClickListener(context, item.special.specialId));
                    break;
                case Message.MSGTYPE_RECOMMENT_PRODUCT:
                    ProductViewHolder productViewHolder = (ProductViewHolder) holder;
                    FrescoUtils.loadImage(productViewHolder.image, item.product.productImage);

                    productViewHolder.nameView.setText(item.product.productName);
                    // The price is shown after a currency sign, appended exactly as it is with no
                    // formatting.
                    productViewHolder.priceView.setText("￥" + item.product.consumerPrice);
                    // The image and the buy button each get their own listener, and both open the
                    // same product.
                    productViewHolder.image.setOnClickListener(new ProductClickListener(context, item.product.productId));
                    productViewHolder.buyButton.setOnClickListener(new ProductClickListener(context, item.product.productId));
                    break;
            }

        } else {
            // Rows after the first always get a CommentViewHolder, because getItemViewType gives
            // them all the same value.
            CommentViewHolder commentViewHolder = (CommentViewHolder) holder;

            // System, activity and works messages are drawn as an empty row with no listeners. The
            // clearing matters because the holder may have shown a comment before being recycled.
            if (messages.get(position).msgType == Message.MSGTYPE_SYSTEM || messages.get(position).msgType == Message.MSGTYPE_ACTIVITY || messages.get(position).msgType == Message.MSGTYPE_WORKS) {
                // The null is cast to Uri to select that overload of setImageURI.
                commentViewHolder.image.setImageURI((Uri) null);
                commentViewHolder.nameView.setText("");
                commentViewHolder.timeView.setText("");
                commentViewHolder.contentView.setText("");
                commentViewHolder.itemView.setOnClickListener(null);
                commentViewHolder.itemView.setOnLongClickListener(null);
            } else {
                // For the remaining types, comment must be non-null, since its fields are read
                // without checks.
                Comment comment = messages.get(position).comment;
                FrescoUtils.loadThumbnail(commentViewHolder.image, comment.picUrl, 1);
                commentViewHolder.nameView.setText(comment.comment_per);
                commentViewHolder.timeView.setText(comment.createTime);
                commentViewHolder.contentView.setText(comment.content);
                // A click posts the comment itself on the bus, while a long press posts this row's
                // position.
                commentViewHolder.itemView.setOnClickListener(new CommentClickListener(this, comment));

                Message item = messages.get(position);

                commentViewHolder.itemView.setOnLongClickListener(new CommentLongClickListener(this, position));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Includes the header row: n messages give one header and n - 1 comment rows, and an empty
        // list shows nothing.
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only row 0 reports its message's type; for example, a product message at row 0 yields a
        // ProductViewHolder, while row 5 yields 0 whatever its message's type.
        if (position == 0) {
            return messages.get(position).msgType;
        } else {
            return 0;
        }
    }

    /**
     * Header holder for product messages: picture, name, price and buy control.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView image;
        public TextView nameView;
        public TextView priceView;
        public TextView buyButton;

        public ProductViewHolder(View view) {
            super(view);
            image = (SimpleDraweeView) view.findViewById(R.id.iv_picture);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            priceView = (TextView) view.findViewById(R.id.tv_price);
            buyButton = (TextView) view.findViewById(R.id.tv_buy);
        }
    }

    /**
     * Header holder shared by both work message types and the special type.
     */
    public static class WorksViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView image;
        public TextView titleView;
        public TextView contentView;
        public TextView tagView;

        public WorksViewHolder(View view) {
            super(view);
            image = (SimpleDraweeView) view.findViewById(R.id.iv_picture);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            contentView = (TextView) view.findViewById(R.id.tv_content);
            tagView = (TextView) view.findViewById(R.id.tv_tag);
        }
    }

    /**
     * Holder for every comment row, and also for row 0 when its type has no header case.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView image;
        public TextView nameView;
        public TextView timeView;
        public TextView contentView;

        public CommentViewHolder(View view) {
            super(view);
            image = (SimpleDraweeView) view.findViewById(R.id.iv_comment_img);
            nameView = (TextView) view.findViewById(R.id.tv_comment_name);
            timeView = (TextView) view.findViewById(R.id.tv_comment_time);
            contentView = (TextView) view.findViewById(R.id.tv_comment_content);
        }
    }
}
