package adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

/**
 * Follows the works' author; logged-out users are sent to login instead.
 */
class FollowUserListener implements View.OnClickListener {
    final WorksAdapter holder;
    final Works works;

    FollowUserListener(WorksAdapter a, Works w) {
        holder = a; works = w;
    }

    @Override
    public void onClick(View v) {
        if (!AppConfig.isLogin) {
            holder.context.startActivity(new Intent(holder.context, LoginActivity.class));
        } else {
            // No popup is involved here, so there is nothing to dismiss on either path.
            AppContext.getInstance().presenter.followUser(works.user);
        }
    }
}
