/*
 * Setting-popup action that opens the adapter's accuse menu for the bound work when a user is
 * logged in, and sends logged-out users to login instead.
 */
package adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

class WorksDeleteListener implements View.OnClickListener {
    final WorksAdapter holder;
    final Works works;

    WorksDeleteListener(WorksAdapter a, Works w) {
        holder = a;
        works = w;
    }

    @Override
    public void onClick(View v) {
        if (!AppConfig.isLogin) {
            holder.context.startActivity(new Intent(holder.context, LoginActivity.class));
            holder.settingPopup.dismiss();
            return;
        }

        // The accuse menu is shown before the setting popup is dismissed. In both branches the
        // setting popup ends up closed.
        holder.showAccuseMenu(works);
        holder.settingPopup.dismiss();
    }
}
