/*
 * RecyclerView adapter for recommended talents, each row showing an avatar, name, introduction,
 * tag and follow button. Binding fills a TalentHolder, hides the follow button on the current
 * user's own row and wires two listeners: the avatar opens that user's personal center, and an
 * unfollowed user's button sends a follow request. The context is package-visible so
 * TalentClickListener can start activities from it.
 */
package recommend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.TagUtils;
import com.telderex.iwuse.loginmvp.model.UserProfile;

import java.util.ArrayList;

public class TalentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<UserProfile> talents;
    Context context;

    public TalentAdapter(Context context,ArrayList<UserProfile> talents) {
        this.context = context;
        this.talents = talents;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one view type is used, so every holder is a TalentHolder and the cast in binding
        // holds.
        return new TalentHolder(LayoutInflater.from(context).inflate(R.layout.item_recomment_talent,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserProfile talent = talents.get(position);
        TalentHolder talentHolder = (TalentHolder)holder;

        FrescoUtils.loadThumbnail(talentHolder.avatar, talent.headImg, 3);
        talentHolder.nickname.setText(talent.userName);
        talentHolder.introduction.setText(talent.introduction);
        TagUtils.showTag(context, talentHolder.tagView, talent.remark, talent.labelsName);

        // Visibility is set in both branches because holders are recycled between rows.
        if (AppContext.getInstance().currentUser.userId == talent.userId) {
            talentHolder.followButton.setVisibility(View.GONE);
        } else {
            talentHolder.followButton.setVisibility(View.VISIBLE);
        }

        // 进入个人中心
        talentHolder.avatar.setOnClickListener(new TalentClickListener(this, talent));

        // Followed rows clear the listener so a recycled button cannot send a follow again; the
        // labels read "followed" and "follow".
        if (talent.followed) {
            talentHolder.followButton.setText("已关注");
            talentHolder.followButton.setOnClickListener(null);
        } else {
            talentHolder.followButton.setText("关注");
            // 关注
            talentHolder.followButton.setOnClickListener(new FollowClickListener(this, talent));
        }

    }


    @Override
    public int getItemCount() {
        return talents.size();
    }

    /**
     * Looks up the row's child views once, when the holder is created.
     */
    class TalentHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView avatar;
        public TextView nickname, introduction;
        public TextView tagView;
        public Button followButton;

        public TalentHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.sdv_headimg);
            nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            introduction = (TextView) itemView.findViewById(R.id.tv_introduction);
            followButton = (Button) itemView.findViewById(R.id.btn_attention);
            tagView = (TextView) itemView.findViewById(R.id.tv_tag);
        }
    }
}
