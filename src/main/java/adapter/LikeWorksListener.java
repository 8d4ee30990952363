/*
 * Sends a like for the captured work straight to homemvpService when logged in, without the icon
 * change or animation that LikeClickListener adds, and opens LoginActivity otherwise.
 */
package adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.homemvp.model.FilterOption;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

class LikeWorksListener implements View.OnClickListener {
    final HomeFeedAdapter adapter;
    final Works works;

    LikeWorksListener(HomeFeedAdapter adapter, Works works) {
        this.adapter = adapter;

        this.works = works;
    }

    @Override
    public void onClick(View v) {
        // Logged-out users are sent to log in, and no like request is made.
        if (!AppConfig.isLogin) {
            adapter.context.startActivity(new Intent(adapter.context, LoginActivity.class));
        } else {
            FilterOption filterOption = new FilterOption();
            // The work id rides in type and the work type in name, as in FeedLikeAnimationListener.
            filterOption.type = works.worksId;
            filterOption.name = works.worksType;
            // addLike is not awaited here, and the button's look stays unchanged.
            AppContext.getInstance().homemvpService.addLike(filterOption);
        }
    }
}
