/*
 * Hands the work to StringUtils.shareWorks with the adapter's context unless its status is
 * SHIELDED, PENDING or AUDITING. Putting the constants first lets a null status through to
 * sharing.
 */
package app.comment.ui;

import android.view.View;

import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.homemvp.model.Works;

class WorksShareClickListener implements View.OnClickListener {

    final WorksAdapter adapter;

    final Works works;

    WorksShareClickListener(final WorksAdapter adapter, final Works works) {
        this.adapter = adapter;
        this.works = works;
    }

    @Override
    public void onClick(View v) {

        if ("SHIELDED".equals(works.status) || "PENDING".equals(works.status)
                || "AUDITING".equals(works.status)) {
            return;
        }
        StringUtils.shareWorks(adapter.context, works);

    }
}
