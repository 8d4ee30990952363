/*
 * Adds the work to favorites through homemvpService from the settings popup, or opens login when
 * the user is logged out. settingPopup is dismissed either way.
 */
package app.comment.ui;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

class WorksLikeDialogClickListener implements View.OnClickListener {

    final WorksAdapter adapter;

    final Works works;

    WorksLikeDialogClickListener(WorksAdapter adapter, Works works) {
        this.adapter = adapter;
        this.works = works;
    }

    @Override
    public void onClick(View v) {
        if (!AppConfig.isLogin) {
            Intent intentLogin = new Intent(adapter.context, LoginActivity.class);
            adapter.context.startActivity(intentLogin);
            adapter.settingPopup.dismiss();
            // The early return keeps logged-out users from reaching addFavorite.
            return;
        }
        AppContext.getInstance().homemvpService.addFavorite(works);
        adapter.settingPopup.dismiss();
    }
}
