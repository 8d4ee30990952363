/*
 * Opens the full comment list for a work after the same checks as the other work buttons.
 * Logged-out users go to LoginActivity, and works that are SHIELDED, PENDING or AUDITING ignore
 * the click.
 */
package app.comment.ui;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.homemvp.activity.WorksCommentListAcitvity;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

class WorksCommentClickListener implements View.OnClickListener {

    final WorksAdapter adapter;

    final Works works;

    WorksCommentClickListener(WorksAdapter adapter, Works works) {
        this.adapter = adapter;
        this.works = works;
    }

    @Override
    public void onClick(View v) {
        if (!AppConfig.isLogin) {
            Intent intentLogin = new Intent(adapter.context, LoginActivity.class);
            adapter.context.startActivity(intentLogin);
            return;
        }
        if ("SHIELDED".equals(works.status) || "PENDING".equals(works.status)
                || "AUDITING".equals(works.status)) {
            return;
        }
        // The list screen learns which work to show only from the worksId and worksType extras, so
        // both keys must stay in step with the receiving activity.
        Intent intent = new Intent(adapter.context, WorksCommentListAcitvity.class);
        intent.putExtra("worksId", works.worksId);
        intent.putExtra("worksType", works.worksType);
        adapter.context.startActivity(intent);
    }
}
