/*
 * Collect action in the setting popup. Logged-out users are sent to login, and logged-in users
 * have the bound work added to favorites through the home service.
 */
package adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

class WorksCollectListener implements View.OnClickListener {
    final WorksAdapter holder;
    final Works works;

    WorksCollectListener(WorksAdapter a, Works w) {
        holder = a;
        works = w;
    }

    @Override
    public void onClick(View v) {
        // Both branches dismiss the setting popup, so it closes whether or not the favorite was
        // added.
        if (!AppConfig.isLogin) {
            holder.context.startActivity(new Intent(holder.context, LoginActivity.class));
            holder.settingPopup.dismiss();
            return;
        }

        AppContext.getInstance().homemvpService.addFavorite(works);
        holder.settingPopup.dismiss();
    }
}
