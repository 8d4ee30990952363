/*
 * Handles a tap on a work's image. Logged-out users go to login and blocked statuses are ignored;
 * otherwise the adapter plays its like animation on the tapped view.
 */
package app.comment.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

class WorksImageClickListener implements View.OnClickListener {

    final WorksAdapter adapter;

    final Works works;

    WorksImageClickListener(final WorksAdapter adapter, final Works works) {
        this.adapter = adapter;
        this.works = works;
    }

    @Override
    public void onClick(View v) {
        if (!AppConfig.isLogin) {
            Intent intent = new Intent(adapter.context, LoginActivity.class);
            adapter.context.startActivity(intent);

        } else {
            // status.equals is called on the field itself, so status must be non-null here.
            if (works.status.equals("SHIELDED") || works.status.equals("PENDING")
                    || works.status.equals("AUDITING")) {
                return;
            }
            // This cast holds only while the listener is attached to an ImageView.
            ImageView ivWorks = (ImageView) v;
            adapter.playLikeAnimation(ivWorks, works);

        }
    }
}
