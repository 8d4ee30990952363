/*
 * Opens the adapter's settings popup for the work unless its status is SHIELDED, PENDING or
 * AUDITING, in which case the click is ignored. A null status passes the check.
 */
package app.comment.ui;

import android.view.View;

import com.telderex.iwuse.homemvp.model.Works;

class WorksOptionClickListener implements View.OnClickListener {

    final WorksAdapter adapter;

    final Works works;

    WorksOptionClickListener(final WorksAdapter adapter, final Works works) {
        this.adapter = adapter;
        this.works = works;
    }

    @Override
    public void onClick(View v) {

        if ("SHIELDED".equals(works.status) || "PENDING".equals(works.status)
                || "AUDITING".equals(works.status)) {
            return;
        }
        adapter.showSettingPopup(works);
    }
}
