/*
 * Binds a list of UserInfo objects into RecyclerView rows. Each row shows a name, follower count,
 * a mutual-follow hint, an optional tag, up to three work thumbnails and a follow button.
 * onCreateViewHolder inflates a row and UserViewHolder caches its views; onBindViewHolder fills
 * them and attaches listeners that open the user's profile or follow them. The thumbnail sizes
 * come from the screen width read once in the constructor.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.user.model.UserInfo;

import java.util.ArrayList;

public class UserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Package-visible so the click listeners can start activities through it.
     */
    Context context;
    private LayoutInflater inflater;
    private ArrayList<UserInfo> users;
    private int screenWidth;

    public UserListAdapter(Context context, ArrayList<UserInfo> users) {
        inflater = LayoutInflater.from(context);
        // The context must be an Activity or this cast fails; the pixel width sizes the thumbnail
        // row.
        screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        this.context = context;
        this.users = users;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_concern_list, parent, false);
        UserViewHolder holder = new UserViewHolder(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserInfo user = users.get(position);

        UserViewHolder holderCast = (UserViewHolder) holder;

        holderCast.author.setText(user.nickName);
        holderCast.fansNum.setText(user.likeCount + "人关注");
        // The hint is split over two text views: the first opens a parenthesis before the other
        // user's name and the second holds a fixed suffix. Both are cleared when no such user is
        // given, so a rebound row shows nothing.
        if (!StringUtils.isEmpty(user.followedUser)) {
            holderCast.followedUser1.setText("(" + user.followedUser);
            holderCast.followedUser2.setText("也关注了ta)");
        } else {
            holderCast.followedUser1.setText("");
            holderCast.followedUser2.setText("");
        }
        FrescoUtils.loadThumbnail(holderCast.avatar, user.headImg, 1);
        holderCast.avatar.setOnClickListener(new UserAvatarClickListener(this, user));
        holderCast.author.setOnClickListener(new UserNameClickListener(this, user));
        // A tag shows only when it has a name. The EMPLOYLABEL extType gets the system background
        // with white text; any other or empty type gets the plain background with gray text.
        if (user.tag != null && !StringUtils.isEmpty(user.tag.name)) {
            holderCast.label.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(user.tag.extType) && user.tag.extType.equals("EMPLOYLABEL")) {
                holderCast.label.setBackgroundResource(R.drawable.user_tag_bg_system);
                holderCast.label.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holderCast.label.setBackgroundResource(R.drawable.user_tag_bg);
                holderCast.label.setTextColor(context.getResources().getColor(R.color.color_gray_595d5f));
            }
            holderCast.label.setText(user.tag.name);
        } else {
            holderCast.label.setVisibility(View.GONE);
        }

        // Each thumbnail is a third of the screen width less 30 px; for example, 1080 px gives
        // (1080 - 30) / 3 = 350 px. That value is the row height, each image's height and the load
        // size.
        LinearLayout.LayoutParams mWorksLayParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (screenWidth - 30) / 3);
        holderCast.worksLayout.setLayoutParams(mWorksLayParams);
        LinearLayout.LayoutParams mImageLayPara = (LinearLayout.LayoutParams) holderCast.worksImage1.getLayoutParams();
        mImageLayPara.height = (screenWidth - 30) / 3;
        holderCast.worksImage1.setLayoutParams(mImageLayPara);
        // The same params object is set on all three images, so they share one height.
        holderCast.worksImage2.setLayoutParams(mImageLayPara);
        holderCast.worksImage3.setLayoutParams(mImageLayPara);
        // Loads one thumbnail per image, up to three; slots beyond the list are not touched on
        // this bind.
        if (user.images != null && user.images.size() > 0) {
            FrescoUtils.loadImageWithSize(holderCast.worksImage1, user.images.get(0).picUrl, (screenWidth - 30) / 3);
            if (user.images.size() > 1) {
                FrescoUtils.loadImageWithSize(holderCast.worksImage2, user.images.get(1).picUrl, (screenWidth - 30) / 3);
            }
            if (user.images.size() > 2) {
                FrescoUtils.loadImageWithSize(holderCast.worksImage3, user.images.get(2).picUrl, (screenWidth - 30) / 3);
            }
        }

        // Followed users get muted text, a transparent background and no click listener; the
        // others get the accent style and a FollowClickListener.
        if (user.followed) {
            holderCast.concern.setText(R.string.homepage_concern);
            holderCast.concern.setTextColor(context.getResources().getColor(R.color.color_gray_aeaeae));
            holderCast.concern.setBackgroundResource(R.color.transparent);
            holderCast.concern.setOnClickListener(null);
        } else {
            holderCast.concern.setText(R.string.homepage_concern_btn);
            holderCast.concern.setTextColor(context.getResources().getColor(R.color.color_main_FF0183));
            holderCast.concern.setBackgroundResource(R.drawable.user_concern_bg);
            holderCast.concern.setOnClickListener(new FollowClickListener(this, user));
        }
        // a user cannot follow themselves
        if (AppConfig.isLogin && user.userId == AppContext.getInstance().currentUser.userId) {
            holderCast.concern.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so a holder is only reused for the position it
        // was created for.
        return position;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView avatar, worksImage1, worksImage2, worksImage3;
        public TextView author, fansNum, followedUser1, followedUser2, label, concern;
        public LinearLayout worksLayout;

        public UserViewHolder(View v) {
            super(v);

            avatar = (SimpleDraweeView) v.findViewById(R.id.iv_head);
            worksImage1 = (SimpleDraweeView) v.findViewById(R.id.iv_works1);
            worksImage2 = (SimpleDraweeView) v.findViewById(R.id.iv_works2);
            worksImage3 = (SimpleDraweeView) v.findViewById(R.id.iv_works3);
            worksLayout = (LinearLayout) v.findViewById(R.id.lay_works);
            author = (TextView) v.findViewById(R.id.tv_author);
            label = (TextView) v.findViewById(R.id.tv_lable);
            fansNum = (TextView) v.findViewById(R.id.tv_fans_num);
            followedUser1 = (TextView) v.findViewById(R.id.tv_followed_user1);
            followedUser2 = (TextView) v.findViewById(R.id.tv_followed_user2);
            concern = (TextView) v.findViewById(R.id.tv_concern);
        }
    }
}
