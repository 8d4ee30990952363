/*
 * Binds UserInfo entries into rows with an avatar, nickname, optional tag badge, introduction and
 * follow button. Avatar and nickname both open the user's page through PersonCenterClickListener.
 * When the user is already followed, the button shows that state and has no listener; otherwise it
 * gets a FollowClickListener that reads this adapter's context. Each branch that styles a view
 * sets all of that view's varying properties, since rows are rebound with different users.
 */
package com.telderex.iwuse.discovermvp.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.useravatar.PersonCenterClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.user.model.UserInfo;

import java.util.ArrayList;

public class UserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Package-private so FollowClickListener can start the login activity from it.
     */
    Context context;
    private ArrayList<UserInfo> users;
    private LayoutInflater inflater;
    private int screenWidth;

    public UserAdapter(Context context, ArrayList<UserInfo> users) {
        this.inflater = LayoutInflater.from(context);
        // The context must be an Activity or this cast throws.
        screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        this.context = context;
        this.users = users;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserViewHolder(inflater.inflate(R.layout.item_search_user, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final UserInfo user = users.get(position);
        UserViewHolder userViewHolder = (UserViewHolder) holder;

        FrescoUtils.loadThumbnail(userViewHolder.avatar, user.headImg, 1);
        userViewHolder.author.setText(user.nickName);
        // Separate listener instances are built for the avatar and the name, both keyed by userId.
        userViewHolder.avatar.setOnClickListener(new PersonCenterClickListener(context, user.userId));
        userViewHolder.author.setOnClickListener(new PersonCenterClickListener(context, user.userId));
        // The badge shows only when a tag exists with a non-empty name; a null tag or an empty
        // name hides it.
        if (user.tag != null && !StringUtils.isEmpty(user.tag.name)) {
            userViewHolder.tag.setVisibility(View.VISIBLE);
            // An extType of exactly EMPLOYLABEL selects the system background with white text. Any
            // other or empty extType gets the default background and gray text.
            if (!StringUtils.isEmpty(user.tag.extType) && user.tag.extType.equals("EMPLOYLABEL")) {
                userViewHolder.tag.setBackgroundResource(R.drawable.user_tag_bg_system);
                userViewHolder.tag.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                userViewHolder.tag.setBackgroundResource(R.drawable.user_tag_bg);
                userViewHolder.tag.setTextColor(context.getResources().getColor(R.color.color_gray_595d5f));
            }
            userViewHolder.tag.setText(user.tag.name);
        } else {
            userViewHolder.tag.setVisibility(View.GONE);
        }
        userViewHolder.content.setText(user.introduction);
        // A followed user gets gray text on a transparent background, and the click listener is
        // removed, so tapping does nothing.
        if (user.followed) {
            userViewHolder.concernButton.setText(R.string.homepage_concern);
            userViewHolder.concernButton.setTextColor(context.getResources().getColor(R.color.color_gray_aeaeae));
            userViewHolder.concernButton.setBackgroundResource(R.color.transparent);
            userViewHolder.concernButton.setOnClickListener(null);
        } else {
            // For a user not yet followed, the highlighted follow style is restored and a fresh
            // FollowClickListener is attached for this user.
            userViewHolder.concernButton.setText(R.string.homepage_concern_btn);
            userViewHolder.concernButton.setTextColor(context.getResources().getColor(R.color.color_main_FF0183));
            userViewHolder.concernButton.setBackgroundResource(R.drawable.user_concern_bg);
            userViewHolder.concernButton.setOnClickListener(new FollowClickListener(this, user));
        }

    }


    @Override
    public int getItemViewType(int position) {
        // One view type per position, all inflated from the same layout.
        return position;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView avatar;
        public TextView author;
        public TextView tag;
        public TextView content;
        public TextView concernButton;

        public UserViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_head);
            author = (TextView) itemView.findViewById(R.id.tv_author);
            tag = (TextView) itemView.findViewById(R.id.tv_lable);
            content = (TextView) itemView.findViewById(R.id.tv_content);
            concernButton = (TextView) itemView.findViewById(R.id.tv_concern);
        }
    }
}
