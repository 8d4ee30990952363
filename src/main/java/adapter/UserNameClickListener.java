/*
 * Opens the person center screen for a listed user when their name is tapped, passing user.userId
 * under "UserId"; it behaves like UserAvatarClickListener but is attached to the name text.
 */
package adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.memvp.activity.PersonCenterActivity;
import com.telderex.iwuse.user.model.UserInfo;

class UserNameClickListener implements View.OnClickListener {
        final UserListAdapter adapter;
        final UserInfo user;

        UserNameClickListener(UserListAdapter adapter, UserInfo user) {
            this.adapter = adapter;
            this.user = user;
        }

        @Override
        public void onClick(View view) {
            Intent mPersonIntent = new Intent(adapter.context, PersonCenterActivity.class);
            mPersonIntent.putExtra("UserId", user.userId);
            adapter.context.startActivity(mPersonIntent);
        }
    }
