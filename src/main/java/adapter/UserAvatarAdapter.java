/*
 * Shows each UserInfo of a list as a thumbnail avatar in a RecyclerView. onCreateViewHolder
 * inflates the item layout into an AvatarViewHolder, and onBindViewHolder loads the user's headImg
 * through FrescoUtils and attaches a PersonCenterClickListener carrying that user's id.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.user.model.UserInfo;

import java.util.ArrayList;

import app.useravatar.PersonCenterClickListener;

/**
 * A row of user avatars; a tapped avatar opens that user's page.
 */
public class UserAvatarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final ArrayList<UserInfo> users;

    public UserAvatarAdapter(Context context, ArrayList<UserInfo> users) {
        this.context = context;
        // The list is held by reference, so callers must notify the adapter after changing it
        // before RecyclerView shows the change.
        this.users = users;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_like_head_image, parent, false);
        return new AvatarViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserInfo user = users.get(position);
        // The cast holds because onCreateViewHolder only ever creates AvatarViewHolder.
        AvatarViewHolder avatarHolder = (AvatarViewHolder) holder;
        FrescoUtils.loadThumbnail(avatarHolder.avatar, user.headImg, 1);
        // A new listener is set on every bind, so a recycled holder never keeps the previous
        // user's id.
        avatarHolder.avatar.setOnClickListener(new PersonCenterClickListener(context, user.userId));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    static class AvatarViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView avatar;

        AvatarViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.iv_head);
        }
    }
}
