/*
 * Opens the adapter's comment popup for a work. Users who are not logged in are sent to the login
 * screen instead, and works whose status is SHIELDED, PENDING or AUDITING ignore the click.
 */
package app.comment.ui;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

class WorksActionClickListener implements View.OnClickListener {

    final WorksAdapter adapter;

    final Works works;

    WorksActionClickListener(final WorksAdapter adapter, final Works works) {
        this.adapter = adapter;
        this.works = works;
    }

    @Override
    public void onClick(View v) {
        if (!AppConfig.isLogin) {
            Intent intent = new Intent(adapter.context, LoginActivity.class);
            adapter.context.startActivity(intent);
            return;
        }
        // Putting the constant first keeps a null status from throwing; a null status falls
        // through to the popup.
        if ("SHIELDED".equals(works.status) || "PENDING".equals(works.status)
                || "AUDITING".equals(works.status)) {
            return;
        }
        adapter.showCommentPopup(works);
    }
}
