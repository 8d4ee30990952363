/*
 * Toggles a work's text between a three-line and a ten-line limit. The clicked view must carry a
 * WorksAdapter.WorksViewHolder as its tag.
 */
package app.comment.ui;

import android.annotation.TargetApi;
import android.view.View;

class ExpandTextClickListener implements View.OnClickListener {

    final WorksAdapter adapter;

    ExpandTextClickListener(WorksAdapter adapter) {
        this.adapter = adapter;
    }

    @TargetApi(16)
    @Override
    public void onClick(View v) {
        WorksAdapter.WorksViewHolder holder = (WorksAdapter.WorksViewHolder) v.getTag();
        // getMaxLines needs API 16, hence the TargetApi annotation; any limit other than 3, such
        // as 10, collapses back to 3.
        if (3 == holder.contentText.getMaxLines()) {
            holder.contentText.setMaxLines(10);
        } else {
            holder.contentText.setMaxLines(3);
        }
    }
}
