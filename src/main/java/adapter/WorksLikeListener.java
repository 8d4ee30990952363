/*
 * Sends a like for a works item immediately on tap, with no animation, when a login exists;
 * otherwise it opens LoginActivity. The request puts worksId in FilterOption.type and worksType in
 * FilterOption.name, the same shape LikeAnimationListener sends.
 */
package adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.homemvp.model.FilterOption;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

class WorksLikeListener implements View.OnClickListener {
    final WorksAdapter adapter;
    final Works works;

    WorksLikeListener(WorksAdapter adapter, Works works) {
        this.adapter = adapter;
        this.works = works;
    }

    @Override
    public void onClick(View view) {
        if (!AppConfig.isLogin) {
            adapter.context.startActivity(new Intent(adapter.context, LoginActivity.class));
        } else {
            FilterOption filterItem = new FilterOption();

            filterItem.type = works.worksId;
            filterItem.name = works.worksType;
            AppContext.getInstance().homemvpService.addLike(filterItem);
        }
    }
}
