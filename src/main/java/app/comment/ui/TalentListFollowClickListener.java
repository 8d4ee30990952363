/*
 * Posts a UserInfo built from the whole UserProfile tagged on the clicked follow button to the app
 * event bus. TalentListAdapter sets that tag only on rows whose profile is not yet followed.
 */
package app.comment.ui;

import android.view.View;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.loginmvp.model.UserProfile;
import com.telderex.iwuse.user.model.UserInfo;

//点击《加关注（未关注的数据）》
class TalentListFollowClickListener implements View.OnClickListener {

	private final TalentListAdapter adapter;

	TalentListFollowClickListener(TalentListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		UserProfile profile = (UserProfile) v.getTag();
		UserInfo user = new UserInfo(profile);
		AppContext.getInstance().eventBus.post(user);
	}
}
