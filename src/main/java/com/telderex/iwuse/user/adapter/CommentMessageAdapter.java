/*
 * Binds comment-notification messages into RecyclerView rows and runs a full-screen reply popup
 * for them. onBindViewHolder picks one of three states from the message's work (missing, SHIELDED,
 * or shown). When the comment quotes an earlier comment, it then switches to the quoted block and
 * rewrites the text as HTML. The reply icon's ReplyClickListener calls showReplyPopup, which
 * stores the popup, input field and reply prefix in package-private fields. The key, send, close
 * and dismiss listeners in this package read and reset those fields. The sending flag is set on
 * submit and cleared only when the popup is dismissed.
 */
package com.telderex.iwuse.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.user.model.Message;
import app.useravatar.PersonCenterClickListener;
import app.ui.homepopup.WorksClickListener;

import java.util.ArrayList;

public class CommentMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private ArrayList<Message> messages;
    /**
     * Must be an Activity, because the constructor casts it; the click listeners and
     * SendReplyListener's Toast also use it.
     */
    Context context;
    private View anchorView;
    /**
     * Holds the popup from the latest showReplyPopup call; each call replaces it, and the other
     * listeners dismiss whichever one is stored here.
     */
    PopupWindow replyPopup;
    EditText replyInput;
    private int screenWidth;
    /**
     * Set by SendReplyListener when a reply is submitted and cleared by ReplyDismissListener, so
     * repeated taps on send during one popup submit at most once.
     */
    boolean sending = false;
    /**
     * Text prefilled into the input, such as "回复Ann:"; SendReplyListener strips it and
     * ReplyKeyListener watches for it being deleted. An empty value matches any text.
     */
    String replyPrefix = "";

    public CommentMessageAdapter(Context context, ArrayList<Message> messages, View anchorView) {
        inflater = LayoutInflater.from(context);
        // The cast throws ClassCastException if the adapter is built with a non-Activity context.
        screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        this.context = context;
        this.messages = messages;
        this.anchorView = anchorView;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only hands a recycled holder back
        // to the position it was created for.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same row layout; only the binding differs.
        View v = inflater.inflate(R.layout.item_new_message_comment, parent, false);
        return new CommentHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Message message = messages.get(position);
        CommentHolder commentHolder = (CommentHolder) holder;

        FrescoUtils.loadThumbnail(commentHolder.headImage, message.comment.picUrl,1);
        commentHolder.headImage.setOnClickListener(new PersonCenterClickListener(context, message.comment.createBy));
        commentHolder.nameText.setOnClickListener(new PersonCenterClickListener(context, message.comment.createBy));
        commentHolder.nameText.setText(message.comment.comment_per);
        commentHolder.timeText.setText(message.createTime);
        // Raw content is set first. It stays only when the work is missing or shielded and nothing
        // is quoted; the branches below overwrite it otherwise.
        commentHolder.contentText.setText(message.comment.content);

        // A missing work shows the deleted notice in both the top and quoted slots and hides the
        // reply icon. The reply listener is attached only in the last branch, so no reply can be
        // started here.
        if (message.works == null) {
            commentHolder.commentWorksLayout.setVisibility(View.GONE);
            commentHolder.commentScreenLayout.setVisibility(View.VISIBLE);
            commentHolder.recommentWorksLayout.setVisibility(View.GONE);
            commentHolder.recommentScreenLayout.setVisibility(View.VISIBLE);

            commentHolder.commentScreenText.setText("该创意被删除");
            commentHolder.recommentScreenText.setText("该创意被删除");
            commentHolder.commentIcon.setVisibility(View.GONE);
        } else if (message.works.status.equals("SHIELDED")) {
            commentHolder.commentWorksLayout.setVisibility(View.GONE);
            commentHolder.commentScreenLayout.setVisibility(View.VISIBLE);
            commentHolder.recommentWorksLayout.setVisibility(View.GONE);
            commentHolder.recommentScreenLayout.setVisibility(View.VISIBLE);
            String workName = message.works.title;
            StringBuilder filterWorksName = new StringBuilder();
            if (workName.length() > 16) {
                filterWorksName.append(workName.substring(0, 15));
                filterWorksName.append("...");
            }
            commentHolder.commentScreenText.setText("该创意已被屏蔽");
            commentHolder.recommentScreenText.setText("该创意已被屏蔽");
            commentHolder.commentIcon.setVisibility(View.GONE);
        } else {
            commentHolder.commentWorksLayout.setVisibility(View.VISIBLE);
            commentHolder.commentScreenLayout.setVisibility(View.GONE);
            commentHolder.recommentWorksLayout.setVisibility(View.VISIBLE);
            commentHolder.recommentScreenLayout.setVisibility(View.GONE);

            // Image choice: mainWorksUrl if it is non-empty, otherwise the first entry of images.
            // If both are absent, no image is loaded.
            if (StringUtils.isEmpty(message.works.mainWorksUrl)){
                if(message.works.images != null && message.works.images.size() >0 ) {
                    FrescoUtils.loadImageWithSize(commentHolder.commentWorksImage, message.works.images.get(0).picUrl,96);
                    FrescoUtils.loadImageWithSize(commentHolder.recommentWorksImage, message.works.images.get(0).picUrl,96);
                }
            }else {
                FrescoUtils.loadImageWithSize(commentHolder.commentWorksImage, message.works.mainWorksUrl,96);
                FrescoUtils.loadImageWithSize(commentHolder.recommentWorksImage, message.works.mainWorksUrl,96);
            }
            commentHolder.commentWorksName.setText(message.works.title);

            String content = "";
            // A shielded or deleted comment shows a notice instead of its text and hides the reply
            // icon; any other checkStatus shows the text and the icon.
            if (message.comment.checkStatus.equals("SHIELD")) {
                content = "该评论被屏蔽";
                commentHolder.commentIcon.setVisibility(View.GONE);
            } else if (message.comment.checkStatus.equals("DELETEED")) {
                content = "该评论被删除";
                commentHolder.commentIcon.setVisibility(View.GONE);
            } else {
                content = message.comment.content;
                commentHolder.commentIcon.setVisibility(View.VISIBLE);
            }

            commentHolder.contentText.setText(content);

            commentHolder.commentWorksContent.setText(message.works.workDesc);

            commentHolder.recommentWorksName.setText(message.works.title);
            commentHolder.recommentWorksContent.setText(message.works.workDesc);

            // An empty title blanks both name fields, overriding the titles set just above.
            if (StringUtils.isEmpty(message.works.title)) {
                commentHolder.commentWorksName.setText("");
                commentHolder.recommentWorksName.setText("");
            }
            // Both work cards open the same work; the reply icon carries this message into the
            // popup.
            commentHolder.commentWorksLayout.setOnClickListener(new WorksClickListener(context,message.works));
            commentHolder.recommentWorksLayout.setOnClickListener(new WorksClickListener(context,message.works));
            commentHolder.commentIcon.setOnClickListener(new ReplyClickListener(this,message));
        }

        // Without a quoted comment, the quoted block is hidden and the layout chosen above stays
        // as it is.
        if (message.comment.reComment == null) {
            commentHolder.recommentLayout.setVisibility(View.GONE);
        } else {
            // With a quote, the top work card and notice are hidden; the work card or notice set
            // above now shows only inside the quoted block.
            commentHolder.commentWorksLayout.setVisibility(View.GONE);
            commentHolder.commentScreenLayout.setVisibility(View.GONE);
            commentHolder.recommentLayout.setVisibility(View.VISIBLE);

            String content = "";
            if (message.comment.checkStatus.equals("SHIELD")) {
                content = "该评论被屏蔽";
                commentHolder.commentIcon.setVisibility(View.GONE);
            } else if (message.comment.checkStatus.equals("DELETEED")) {
                content = "该评论被删除";
                commentHolder.commentIcon.setVisibility(View.GONE);
            } else {
                content = message.comment.content;
                // The null check comes before status, so a missing work hides the icon without
                // touching status. This matches the rule used in the branches above.
                commentHolder.commentIcon.setVisibility(message.works != null && !message.works.status.equals("SHIELDED") ? View.VISIBLE : View.GONE);
            }

            // A shielded or deleted quoted comment also hides the reply icon. Otherwise the icon
            // keeps the state set above.
            String reCommentContent = "";
            if (message.comment.reComment.checkStatus.equals("SHIELD")) {
                reCommentContent = "该评论被屏蔽";
                commentHolder.commentIcon.setVisibility(View.GONE);
            } else if (message.comment.reComment.checkStatus.equals("DELETEED")) {
                reCommentContent = "该评论被删除";
                commentHolder.commentIcon.setVisibility(View.GONE);
            } else {
                reCommentContent = message.comment.reComment.content;
            }
            // Names and contents are escaped and concatenated into the HTML. Grey marks the fixed
            // text and pink marks the @name.
            commentHolder.contentText.setText(Html.fromHtml("<font color='#595d5f'>回复</font>" + "<font color='#FF0183'>@" + TextUtils.htmlEncode(message.comment.reComment.comment_per) + "</font>" + "<font color='#595d5f'>：" + TextUtils.htmlEncode(content) + "</font>"));
            // Example: quoted author Ann with text "hi" renders as "@Ann：hi", with the name in
            // pink and the rest in grey.
            commentHolder.recommentText.setText(Html.fromHtml("<font color='#FF0183'>@" + TextUtils.htmlEncode(message.comment.reComment.comment_per) + "</font>" + "<font color='#595d5f'>：" + TextUtils.htmlEncode(reCommentContent) + "</font>"));
        }
    }

    /**
     * Opens a new full-screen popup at the anchor view, prefilled with a reply prefix for the
     * message's comment author. It wires the key, send, close and dismiss listeners that share
     * state through this adapter's fields.
     */
    final void showReplyPopup(final Message message) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View popupView = inflater.inflate(R.layout.layout_write_comment, null);
        // The last argument makes the popup focusable, so the input field can take focus and the
        // soft keyboard.
        replyPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        replyPopup.setContentView(popupView);
        replyPopup.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Each call sets the mode, so the resize mode from this second call is the one that stays.
        replyPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        replyInput = (EditText) popupView.findViewById(R.id.et_comment);
        TextView sendText = (TextView) popupView.findViewById(R.id.tv_send);
        ImageView closeImage = (ImageView) popupView.findViewById(R.id.iv_close);

        replyPopup.setBackgroundDrawable(new BitmapDrawable());
        replyPopup.showAtLocation(anchorView, 4, 0, 0);
        // Dismissal by any route (close, send, delete-key reset, outside touch) runs
        // ReplyDismissListener, which clears sending and replyPrefix.
        replyPopup.setOnDismissListener(new ReplyDismissListener(this));

        // Example: author "Ann" gives the prefix "回复Ann:", which is 6 characters long.
        replyPrefix = "回复" + message.comment.comment_per + ":";
        replyInput.setText("回复" + message.comment.comment_per + ":");
        // The line limit is 140 plus the prefix length, e.g. 146 for the 6-character prefix
        // "回复Ann:". ReplyKeyListener sets it back to 140 when the prefix is removed.
        replyInput.setMaxLines(140 + replyPrefix.length());
        replyInput.setFocusable(true);
        // Moves the cursor past the prefix so typed text follows it.
        replyInput.setSelection(replyInput.getText().length());
        replyInput.setOnKeyListener(new ReplyKeyListener(this));
        sendText.setOnClickListener(new SendReplyListener(this,message));
        closeImage.setOnClickListener(new CloseReplyListener(this));
    }

    @Override
    public int getItemCount() {
        // Reads the list passed to the constructor, which is kept by reference, so the caller's
        // later changes show here.
        return messages.size();
    }


    /**
     * Caches the row's views once per holder. The comment* group fills the top work card or
     * notice, and the recomment* group fills the quoted block.
     */
    public static class CommentHolder extends RecyclerView.ViewHolder {
        public ImageView delIcon;
        public ImageView commentIcon;
        public SimpleDraweeView headImage;
        public TextView nameText;
        public TextView timeText;
        public TextView contentText;

        public LinearLayout recommentLayout;
        public TextView recommentText;
        public RelativeLayout recommentWorksLayout;
        public SimpleDraweeView recommentWorksImage;
        public TextView recommentWorksName;
        public TextView recommentWorksContent;
        public RelativeLayout recommentScreenLayout;
        public ImageView recommentScreenImage;
        public TextView recommentScreenText;

        public RelativeLayout commentWorksLayout;
        public SimpleDraweeView commentWorksImage;
        public TextView commentWorksName;
        public TextView commentWorksContent;
        public RelativeLayout commentScreenLayout;
        public ImageView commentScreenImage;
        public TextView commentScreenText;

        public CommentHolder(View itemView) {
            super(itemView);
            delIcon = (ImageView) itemView.findViewById(R.id.iv_del);
            commentIcon = (ImageView) itemView.findViewById(R.id.iv_comment);
            headImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_head);
            nameText = (TextView) itemView.findViewById(R.id.tv_comment_name);
            timeText = (TextView) itemView.findViewById(R.id.tv_comment_time);
            contentText = (TextView) itemView.findViewById(R.id.tv_comment_content);

            recommentLayout = (LinearLayout) itemView.findViewById(R.id.lay_recomment);
            recommentText = (TextView) itemView.findViewById(R.id.tv_recomment_content);
            recommentWorksLayout = (RelativeLayout) itemView.findViewById(R.id.lay_recomment_works);
            recommentWorksImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_recomment_works);
            recommentWorksName = (TextView) itemView.findViewById(R.id.tv_recomment_works_name);
            recommentWorksContent = (TextView) itemView.findViewById(R.id.tv_recomment_works_content);
            recommentScreenLayout = (RelativeLayout) itemView.findViewById(R.id.lay_recomment_screen);
            recommentScreenImage = (ImageView) itemView.findViewById(R.id.iv_recomment_screen);
            recommentScreenText = (TextView) itemView.findViewById(R.id.tv_recomment_screen);

            commentWorksLayout = (RelativeLayout) itemView.findViewById(R.id.lay_comment_works);
            commentWorksImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_comment_works);
            commentWorksName = (TextView) itemView.findViewById(R.id.tv_comment_works_name);
            commentWorksContent = (TextView) itemView.findViewById(R.id.tv_comment_works_content);
            commentScreenLayout = (RelativeLayout) itemView.findViewById(R.id.lay_comment_screen);
            commentScreenImage = (ImageView) itemView.findViewById(R.id.iv_comment_screen);
            commentScreenText = (TextView) itemView.findViewById(R.id.tv_comment_screen);
        }
    }

}
