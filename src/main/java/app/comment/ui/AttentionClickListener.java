/*
 * On a click, reads the UserProfile stored as the clicked view's tag, copies only its userId into
 * a new UserInfo and posts that on the app event bus. The view must carry a UserProfile tag or the
 * cast fails.
 */
package app.comment.ui;

import android.view.View;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.loginmvp.model.UserProfile;
import com.telderex.iwuse.user.model.UserInfo;

class AttentionClickListener implements View.OnClickListener {

	private final TalentAdapter host;

	AttentionClickListener(TalentAdapter host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		UserProfile profile = (UserProfile) v.getTag();
		UserInfo user = new UserInfo();
		user.userId = profile.userId;
		AppContext.getInstance().eventBus.post(user);
	}

}
