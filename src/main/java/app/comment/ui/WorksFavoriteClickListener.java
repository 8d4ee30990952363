/*
 * Sends a like for the work at once when the user is logged in, and otherwise opens LoginActivity.
 * Unlike the image tap, it applies no status check and plays no animation.
 */
package app.comment.ui;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.homemvp.model.FilterOption;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

class WorksFavoriteClickListener implements View.OnClickListener {

    final WorksAdapter adapter;

    final Works works;

    WorksFavoriteClickListener(final WorksAdapter adapter, final Works works) {
        this.adapter = adapter;
        this.works = works;
    }

    @Override
    public void onClick(View v) {
        if (!AppConfig.isLogin) {
            Intent intent = new Intent(adapter.context, LoginActivity.class);
            adapter.context.startActivity(intent);
        } else {
            // Builds the same FilterOption as WorksAnimationEndListener: type is worksId and name
            // is worksType.
            FilterOption filterOption = new FilterOption();
            filterOption.type = works.worksId;
            filterOption.name = works.worksType;
            AppContext.getInstance().homemvpService.addLike(filterOption);
        }
    }
}
