/*
 * Binds like messages to RecyclerView rows that all come from one layout holding a liker header,
 * two works cards with notice panels, and a comment block. onBindViewHolder chooses what to show
 * from two Message fields. Whether works is null, shielded or normal decides between the works
 * cards and their notice panels. Whether comment is null decides between a like on the works and a
 * like on a comment. The liker's avatar and name open their person center, and a normal works card
 * opens the works. All five layout visibilities are set on every bind, so a bound row never keeps
 * the layout state of an earlier message.
 */
package com.telderex.iwuse.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.homepopup.WorksClickListener;
import app.useravatar.PersonCenterClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.user.model.Message;

import java.util.ArrayList;

/**
 * Reads messages by position and never copies or changes the list, so the caller's list must match
 * what the RecyclerView has been told.
 */
public class LikeMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private int screenWidth;
    private Context context;
    private ArrayList<Message> messages;

    /**
     * Looks up every view of item_new_message_like once per inflated row, so binding needs no
     * findViewById calls.
     */
    public static class LikeViewHolder extends RecyclerView.ViewHolder {

        public ImageView deleteButton;
        public SimpleDraweeView headImage;
        public TextView nameText;
        public TextView timeText;
        public TextView contentText;

        public LinearLayout commentLayout;
        public TextView commentText;

        /**
         * Each works card is paired with a screen layout, and every bind shows at most one of the
         * two.
         */
        public RelativeLayout commentWorksLayout;
        public SimpleDraweeView commentWorksImage;
        public TextView commentWorksName;
        public TextView commentWorksContent;

        public RelativeLayout commentScreenLayout;
        public ImageView commentScreenImage;
        public TextView commentScreenText;


        public RelativeLayout likeWorksLayout;
        public SimpleDraweeView likeWorksImage;
        public TextView likeWorksName;
        public TextView likeWorksContent;

        public RelativeLayout likeScreenLayout;
        public ImageView likeScreenImage;
        public TextView likeScreenText;

        public LikeViewHolder(View itemView) {
            super(itemView);

            deleteButton = (ImageView) itemView.findViewById(R.id.iv_del);
            headImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_head);
            nameText = (TextView) itemView.findViewById(R.id.tv_like_name);
            timeText = (TextView) itemView.findViewById(R.id.tv_like_time);
            contentText = (TextView) itemView.findViewById(R.id.tv_like_content);

            commentLayout = (LinearLayout) itemView.findViewById(R.id.lay_comment);
            commentText = (TextView) itemView.findViewById(R.id.tv_comment_content);

            commentWorksLayout = (RelativeLayout) itemView.findViewById(R.id.lay_comment_works);
            commentWorksImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_comment_works);
            commentWorksName = (TextView) itemView.findViewById(R.id.tv_comment_works_name);
            commentWorksContent = (TextView) itemView.findViewById(R.id.tv_comment_works_content);

            commentScreenLayout = (RelativeLayout) itemView.findViewById(R.id.lay_comment_screen);
            commentScreenImage = (ImageView) itemView.findViewById(R.id.iv_comment_screen);
            commentScreenText = (TextView) itemView.findViewById(R.id.tv_comment_screen);

            likeWorksLayout = (RelativeLayout) itemView.findViewById(R.id.lay_like_works);
            likeWorksImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_like_works);
            likeWorksName = (TextView) itemView.findViewById(R.id.tv_like_works_name);
            likeWorksContent = (TextView) itemView.findViewById(R.id.tv_like_works_content);

            likeScreenLayout = (RelativeLayout) itemView.findViewById(R.id.lay_like_screen);
            likeScreenImage = (ImageView) itemView.findViewById(R.id.iv_like_screen);
            likeScreenText = (TextView) itemView.findViewById(R.id.tv_like_screen);
        }

    }

    public LikeMessageAdapter(Context context, ArrayList<Message> messages) {
        this.inflater = LayoutInflater.from(context);
        // The context is cast to Activity, so the adapter must be built with an Activity; any
        // other Context throws ClassCastException here.
        this.screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        this.context = context;
        this.messages = messages;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the root take its layout params from the
        // RecyclerView, which attaches the view itself.
        View view = inflater.inflate(R.layout.item_new_message_like, parent, false);
        return new LikeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Message message = messages.get(position);
        LikeViewHolder likeViewHolder = (LikeViewHolder) holder;

        // message.userInfo must not be null, since the avatar, both click listeners and the name
        // all read it.
        FrescoUtils.loadThumbnail(likeViewHolder.headImage, message.userInfo.headImg ,1);
        likeViewHolder.headImage.setOnClickListener(new PersonCenterClickListener(context,message.userInfo.userId));
        likeViewHolder.nameText.setOnClickListener(new PersonCenterClickListener(context,message.userInfo.userId));
        likeViewHolder.nameText.setText(message.userInfo.nickName);
        likeViewHolder.timeText.setText(message.createTime);

        // A null works hides both works cards and shows both notice panels with the deleted text.
        if (message.works == null){
            likeViewHolder.likeWorksLayout.setVisibility(View.GONE);
            likeViewHolder.likeScreenLayout.setVisibility(View.VISIBLE);

            likeViewHolder.commentWorksLayout.setVisibility(View.GONE);
            likeViewHolder.commentScreenLayout.setVisibility(View.VISIBLE);

            likeViewHolder.likeScreenText.setText("该创意被删除");
            likeViewHolder.commentScreenText.setText("该创意被删除");
        }else {
            // status must be non-null; SHIELDED shows the notice panels with the blocked text
            // instead of the works.
            if (message.works.status.equals("SHIELDED")){
                likeViewHolder.likeWorksLayout.setVisibility(View.GONE);
                likeViewHolder.likeScreenLayout.setVisibility(View.VISIBLE);

                likeViewHolder.commentWorksLayout.setVisibility(View.GONE);
                likeViewHolder.commentScreenLayout.setVisibility(View.VISIBLE);

                // title must be non-null here. A title over 16 characters is cut to its first 15
                // plus an ellipsis, so a 20-character title becomes 18 characters.
                String shortName = message.works.title;
                if (shortName.length() > 16){
                    shortName = shortName.substring(0,15) + "...";
                }

                likeViewHolder.likeScreenText.setText("该创意已被屏蔽");
                likeViewHolder.commentScreenText.setText("该创意已被屏蔽");
            }else {
                likeViewHolder.likeWorksLayout.setVisibility(View.VISIBLE);
                likeViewHolder.likeScreenLayout.setVisibility(View.GONE);

                likeViewHolder.commentWorksLayout.setVisibility(View.VISIBLE);
                likeViewHolder.commentScreenLayout.setVisibility(View.GONE);

                // mainWorksUrl is preferred, then the first entry of images; if both are missing,
                // neither works image gets a new load.
                if (StringUtils.isEmpty(message.works.mainWorksUrl)) {
                    if (message.works.images != null && message.works.images.size() > 0) {
                        FrescoUtils.loadImageWithSize(likeViewHolder.likeWorksImage, message.works.images.get(0).picUrl,96);
                        FrescoUtils.loadImageWithSize(likeViewHolder.commentWorksImage, message.works.images.get(0).picUrl,96);
                    }
                } else {
                    FrescoUtils.loadImageWithSize(likeViewHolder.likeWorksImage, message.works.mainWorksUrl,96);
                    FrescoUtils.loadImageWithSize(likeViewHolder.commentWorksImage, message.works.mainWorksUrl,96);
                }
                likeViewHolder.likeWorksName.setText(message.works.title);
                likeViewHolder.likeWorksContent.setText(message.works.workDesc);

                likeViewHolder.commentWorksName.setText(message.works.title);
                likeViewHolder.commentWorksContent.setText(message.works.workDesc);

                // The works click listeners are set only in this branch.
                likeViewHolder.commentWorksLayout.setOnClickListener(new WorksClickListener(context,message.works));
                likeViewHolder.likeWorksLayout.setOnClickListener(new WorksClickListener(context,message.works));
            }
        }

        // With no comment, the row is a like on the works itself, and the comment block is hidden.
        if (message.comment == null) {

            likeViewHolder.commentLayout.setVisibility(View.GONE);

            // A null works counts as a liked idea. worksType must be non-null, and a type other
            // than WORKS, SPECIAL or IDEA leaves contentText as it was.
            if (message.works == null){
                likeViewHolder.contentText.setText("赞了你的创意");
            }else {
                if (message.works.worksType.equals("WORKS")) {
                    likeViewHolder.contentText.setText("赞了你的作品");
                }else if (message.works.worksType.equals("SPECIAL")) {
                    likeViewHolder.contentText.setText("赞了你的专题");
                }else if (message.works.worksType.equals("IDEA")) {
                    likeViewHolder.contentText.setText("赞了你的创意");
                }
            }
        } else {

            // This runs after the works branch and overrides it: a comment like hides both like
            // cards, while the comment works card keeps the state the works branch gave it.
            likeViewHolder.likeWorksLayout.setVisibility(View.GONE);
            likeViewHolder.likeScreenLayout.setVisibility(View.GONE);

            likeViewHolder.commentLayout.setVisibility(View.VISIBLE);
            likeViewHolder.contentText.setText("赞了你的评论");
            // The commenter and the content are HTML-encoded before Html.fromHtml, so markup
            // characters in user text show as literal text. The result is "@name" in one colour
            // and a full-width colon plus the content in another.
            likeViewHolder.commentText.setText(Html.fromHtml("<font color='#FF0183'>@" + TextUtils.htmlEncode(message.comment.comment_per)+
                    "</font><font color='#595d5f'>：" + TextUtils.htmlEncode(message.comment.content) + "</font>"));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position; onCreateViewHolder ignores viewType and always builds the same layout.
        return position;
    }

    @Override
    public int getItemCount() {
        // messages must not be null.
        return messages.size();
    }
}
