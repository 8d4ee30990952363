/*
 * Settings-menu entry that adds the captured work to favorites through homemvpService for a
 * logged-in user, or opens LoginActivity otherwise; the settings popup closes on both paths.
 */
package adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

class PublishWorksListener implements View.OnClickListener {
    final HomeFeedAdapter adapter;
    final Works works;

    PublishWorksListener(HomeFeedAdapter adapter, Works works) {
        this.adapter = adapter;

        this.works = works;
    }

    @Override
    public void onClick(View v) {
        if (!AppConfig.isLogin) {
            adapter.context.startActivity(new Intent(adapter.context, LoginActivity.class));
            adapter.settingPopup.dismiss();
        } else {
            // addFavorite is called without waiting for its outcome before the popup closes.
            AppContext.getInstance().homemvpService.addFavorite(works);
            adapter.settingPopup.dismiss();
        }
    }
}
