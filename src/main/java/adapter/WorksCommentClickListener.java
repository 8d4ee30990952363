/*
 * Opens the comment list for the captured work, passing worksId and worksType as extras, once the
 * user is logged in; logged-out users go to LoginActivity instead.
 */
package adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.homemvp.activity.WorksCommentListAcitvity;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

class WorksCommentClickListener implements View.OnClickListener {
    final HomeFeedAdapter adapter;
    final Works works;

    WorksCommentClickListener(HomeFeedAdapter adapter, Works works) {
        this.adapter = adapter;
        this.works = works;
    }

    @Override
    public void onClick(View v) {
        if (!AppConfig.isLogin) {
            adapter.context.startActivity(new Intent(adapter.context, LoginActivity.class));
        } else {
            Intent intent = new Intent(adapter.context, WorksCommentListAcitvity.class);
            // Both id and type are sent, matching the extId and extType pair other listeners use
            // to address a work.
            intent.putExtra("worksId", works.worksId);
            intent.putExtra("worksType", works.worksType);
            adapter.context.startActivity(intent);
        }
    }
}
