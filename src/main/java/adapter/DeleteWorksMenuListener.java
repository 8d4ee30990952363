/*
 * Settings-menu entry that opens the adapter's report menu for the captured work when logged in,
 * and LoginActivity otherwise.
 */
package adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

class DeleteWorksMenuListener implements View.OnClickListener {
    final HomeFeedAdapter adapter;
    final Works works;

    DeleteWorksMenuListener(HomeFeedAdapter adapter, Works works) {
        this.adapter = adapter;

        this.works = works;
    }

    @Override
    public void onClick(View v) {
        if (!AppConfig.isLogin) {
            adapter.context.startActivity(new Intent(adapter.context, LoginActivity.class));
            // The settings popup is dismissed on both branches so it does not stay open over the
            // next screen.
            adapter.settingPopup.dismiss();
        } else {
            adapter.showAccuseMenu(works);
            adapter.settingPopup.dismiss();
        }
    }
}
