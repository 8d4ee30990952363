/*
 * Handles the like tap on a works row. Without a login it opens LoginActivity. Otherwise it
 * switches the holder's like icon to the liked image and plays the like animation, and
 * LikeAnimationListener sends the like when the animation ends. The holder and item are captured
 * at bind time, so the icon that changes belongs to that row.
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

class WorksLikeClickListener implements View.OnClickListener {
    final WorksAdapter adapter;
    final WorksAdapter.WorksViewHolder holder;
    final Works works;

    WorksLikeClickListener(WorksAdapter adapter, WorksAdapter.WorksViewHolder holder, Works works) {
        this.adapter = adapter;
        this.holder = holder;
        this.works = works;
    }

    @Override
    public void onClick(View view) {
        if (!AppConfig.isLogin) {
            adapter.context.startActivity(new Intent(adapter.context, LoginActivity.class));
        } else {
            holder.likeIcon.setImageResource(R.drawable.icon_wuse_h);
            Animation likeAnim = AnimationUtils.loadAnimation(adapter.context, R.anim.like_anim);
            holder.likeIcon.startAnimation(likeAnim);
            // Attaching the listener after startAnimation still works, because the end callback
            // arrives later.
            likeAnim.setAnimationListener(new LikeAnimationListener(this));
        }
    }
}
