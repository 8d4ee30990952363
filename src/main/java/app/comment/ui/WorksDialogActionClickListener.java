/*
 * Handles a settings popup button. Logged-in users get the adapter's accuse popup for the work,
 * and logged-out users get the login screen. The settings popup is dismissed in both cases.
 */
package app.comment.ui;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

class WorksDialogActionClickListener implements View.OnClickListener {

    final WorksAdapter adapter;

    final Works works;

    WorksDialogActionClickListener(WorksAdapter adapter, Works works) {
        this.adapter = adapter;
        this.works = works;
    }

    @Override
    public void onClick(View v) {
        if (!AppConfig.isLogin) {
            Intent intentLogin = new Intent(adapter.context, LoginActivity.class);
            adapter.context.startActivity(intentLogin);
            adapter.settingPopup.dismiss();
        } else {
            // The accuse popup is opened for the same Works object the settings popup was built
            // for.
            adapter.showAccusePopup(works);
            adapter.settingPopup.dismiss();
        }
    }
}
