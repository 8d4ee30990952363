/*
 * Follow button handler used by both WorksAdapter and HomeFeedAdapter. It sends logged-out users
 * to the login screen, and otherwise adds the work's author to the user's favorites through the
 * home service.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

class FollowUserListener implements View.OnClickListener {
    /**
     * Only the adapter's context is kept, which is why one listener class can be built from either
     * adapter type.
     */
    final Context context;
    final Works works;

    FollowUserListener(WorksAdapter a, Works w) {
        context = a.context; works = w;
    }

    FollowUserListener(HomeFeedAdapter a, Works w) {
        context = a.context; works = w;
    }

    @Override
    public void onClick(View v) {
        if (!AppConfig.isLogin) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else {
            AppContext.getInstance().homemvpService.addUserFavorite(works.user);
        }
    }
}
