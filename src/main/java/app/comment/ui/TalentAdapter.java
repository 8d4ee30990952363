/*
 * Backs a list of recommended users. getView binds each UserProfile's avatar, name, introduction
 * and label into a recycled row, and sets up a follow-state button whose listener reads the
 * profile back from the button's tag. The showAttention flag picks between two button modes: one
 * can unfollow, the other can only follow. A profile with selected set is drawn as a placeholder
 * row instead.
 */
package app.comment.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.TagUtils;
import com.telderex.iwuse.loginmvp.model.UserProfile;

import java.util.ArrayList;

import app.useravatar.PersonCenterClickListener;

public class TalentAdapter extends BaseAdapter {

    /**
     * When true, followed users get a working cancel button; when false, followed users see a
     * passive label.
     */
    private boolean showAttention = false;
    private Context context;
    private ArrayList<UserProfile>  talents;

    /**
     * The list is held by reference, so the caller's later changes appear after
     * notifyDataSetChanged.
     */
    public TalentAdapter(Context context,ArrayList<UserProfile> talents, boolean showAttention) {
        this.context = context;
        this.talents = talents;
        this.showAttention = showAttention;
    }

    @Override
    public int getCount() {
        return talents.size();
    }

    @Override
    public Object getItem(int position) {
        return talents.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserProfile userProfile = talents.get(position);

        // Profiles flagged selected show the empty-state layout instead of user data.
        if (!userProfile.selected) {
            ViewHolder holder;
            // A recycled view without a tag is the untagged placeholder row from the else branch,
            // so a fresh row is inflated instead of casting.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();
                convertView = View.inflate(parent.getContext(), R.layout.item_recomment_talent, null);
                holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.sdv_headimg);
                holder.nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
                holder.introduction = (TextView) convertView.findViewById(R.id.tv_introduction);
                holder.attentionButton = (Button) convertView.findViewById(R.id.btn_attention);
                holder.tagView = (TextView) convertView.findViewById(R.id.tv_tag);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            FrescoUtils.loadThumbnail(holder.avatar, userProfile.headImg,3);
            holder.nickname.setText(userProfile.userName);
            holder.introduction.setText(userProfile.introduction);
            // Avatar and nickname both open the same user's personal page through
            // PersonCenterClickListener.
            holder.avatar.setOnClickListener(new PersonCenterClickListener(context,
                    userProfile.userId));
            holder.nickname.setOnClickListener(new PersonCenterClickListener(context,
                    userProfile.userId));
            TagUtils.showLabel(context, holder.tagView, userProfile.remark,
                    userProfile.labelsName);
            // Every branch sets text and listener each time, because a recycled row may still
            // carry the previous profile's button state.
            if (showAttention) {
                if(userProfile.followed){
                    holder.attentionButton.setText(R.string.cancel_attention);
                    // The listener reads the profile back from this tag on click.
                    holder.attentionButton.setTag(userProfile);
                    holder.attentionButton.setOnClickListener(new TalentUnfollowClickListener(this));
                }else {
                    holder.attentionButton.setText(R.string.attention);
                    holder.attentionButton.setTag(userProfile);
                    holder.attentionButton.setOnClickListener(new AttentionClickListener(this));
                }
                
            } else {
                if(userProfile.followed){
                    holder.attentionButton.setText(R.string.had_attention);
                    // Clearing the listener keeps a recycled row from firing an old follow action;
                    // the tag is left as it was.
                    holder.attentionButton.setOnClickListener(null);
                }else {
                    holder.attentionButton.setText(R.string.attention);
                    holder.attentionButton.setTag(userProfile);
                    holder.attentionButton.setOnClickListener(new FollowClickListener(this));
                }
            }
        }else {
            // The placeholder is inflated on each call and never tagged, so it is never reused as
            // a data row.
            convertView = View.inflate(parent.getContext(), R.layout.person_center_tag_empty, null);
            TextView emptyText = (TextView) convertView.findViewById(R.id.tv_empty_text);
            emptyText.setText(R.string.now_nothing);
        }

        return convertView;
    }
    /**
     * Caches a row's child views so that findViewById runs only when the row is inflated.
     */
    private class ViewHolder{
        public SimpleDraweeView avatar;
        public TextView nickname;
        public TextView introduction;
        public Button attentionButton;
        public TextView tagView;

    }
}
