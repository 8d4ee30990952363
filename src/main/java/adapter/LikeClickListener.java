/*
 * Like button handler: logged-out users go to LoginActivity; otherwise the icon switches to its
 * highlighted drawable, like_anim plays on it, and FeedLikeAnimationListener sends the like when
 * the animation ends.
 */
package adapter;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.R;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

class LikeClickListener implements View.OnClickListener {
    final HomeFeedAdapter adapter;
    /**
     * holder is the row whose ivLike icon is changed, so it must be the row currently showing this
     * work.
     */
    final HomeFeedAdapter.WorksViewHolder holder;
    final Works works;

    LikeClickListener(HomeFeedAdapter adapter, HomeFeedAdapter.WorksViewHolder holder, Works works) {
        this.adapter = adapter;
        this.holder = holder;

        this.works = works;
    }

    @Override
    public void onClick(View v) {
        if (!AppConfig.isLogin) {
            adapter.context.startActivity(new Intent(adapter.context, LoginActivity.class));
        } else {
            holder.ivLike.setImageResource(R.drawable.icon_wuse_h);
            Animation anim = AnimationUtils.loadAnimation(adapter.context, R.anim.like_anim);
            holder.ivLike.startAnimation(anim);
            // Setting the listener right after startAnimation still catches the end callback,
            // since the animation advances on later frames.
            anim.setAnimationListener(new FeedLikeAnimationListener(this));
        }
    }
}
