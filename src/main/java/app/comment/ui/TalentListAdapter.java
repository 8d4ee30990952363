/*
 * Lists UserProfile talents in a plain list adapter. A profile with selected false gets a talent
 * row with avatar, tag, name, introduction and a follow button. A profile with selected true gets
 * a freshly inflated empty-text row instead. Rows reuse convertView only when it carries a
 * TalentViewHolder tag, and the follow button carries the profile and a listener only while the
 * profile is not followed.
 */
package app.comment.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import app.useravatar.PersonCenterClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.TagUtils;
import com.telderex.iwuse.loginmvp.model.UserProfile;

import java.util.ArrayList;

public class TalentListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<UserProfile> talents;
	private class TalentViewHolder{
		public SimpleDraweeView headImage;
		public TextView nickname;
		public TextView introduction;
		public Button attentionButton;
		public TextView tagView;
	}
	private boolean showEmpty = false;
	public TalentListAdapter(Context context, ArrayList<UserProfile> talents, boolean showEmpty) {
		this.context = context;
		this.talents = talents;
		this.showEmpty = showEmpty;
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
		// The position doubles as the row id, so an id follows the position, not the profile, when
		// the list changes.
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		UserProfile userProfile = talents.get(position);
		TalentViewHolder holder = null;
		if (!userProfile.selected) {
			// Empty-text rows set no tag and lack these views, so a null tag forces a new talent
			// row to be inflated.
			if (converView == null || converView.getTag() == null) {
				holder = new TalentViewHolder();
				converView = View.inflate(parent.getContext(), R.layout.item_recomment_talent, null);
				holder.headImage = (SimpleDraweeView) converView.findViewById(R.id.sdv_headimg);
				holder.nickname = (TextView) converView.findViewById(R.id.tv_nickname);
				holder.introduction = (TextView) converView.findViewById(R.id.tv_introduction);
				holder.attentionButton = (Button) converView.findViewById(R.id.btn_attention);
				holder.tagView = (TextView) converView.findViewById(R.id.tv_tag);
				converView.setTag(holder);
			} else {
				holder = (TalentViewHolder) converView.getTag();
			}
			TagUtils.showTag(context, holder.tagView, userProfile.remark, userProfile.labelsName);
			if(userProfile.followed){
				holder.attentionButton.setText(R.string.had_attention);
				// Tag and listener are cleared for followed profiles so a recycled button cannot
				// post an earlier row's profile.
				holder.attentionButton.setTag(null);
				holder.attentionButton.setOnClickListener(null);
			}else{
				holder.attentionButton.setText(R.string.attention);
				// TalentListFollowClickListener reads the profile back from this tag.
				holder.attentionButton.setTag(userProfile);
				holder.attentionButton.setOnClickListener(new TalentListFollowClickListener(this));
			}
			FrescoUtils.loadThumbnail(holder.headImage, userProfile.headImg, 3);
			// A new avatar listener bound to this row's userId is built on every call.
			holder.headImage.setOnClickListener(new PersonCenterClickListener(context, userProfile.userId));
			holder.nickname.setText(userProfile.userName);
			holder.introduction.setText(userProfile.introduction);
		} else {
			// Inflated on every call and never tagged, so this view is never reused as a talent
			// row.
			converView = View.inflate(parent.getContext(), R.layout.person_center_tag_empty, null);
			TextView textView = (TextView) converView.findViewById(R.id.tv_empty_text);
			textView.setText(R.string.now_nothing);
		}
		return converView;
	}
}
