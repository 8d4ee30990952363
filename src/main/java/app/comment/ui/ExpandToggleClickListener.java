/*
 * Toggles the text of a works row between three lines and 100 lines. The clicked view must carry
 * its WorksAdapter.WorksViewHolder as its tag.
 */
package app.comment.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * 展开关闭评论详情
 */
class ExpandToggleClickListener implements View.OnClickListener {
    final WorksAdapter owner;

    ExpandToggleClickListener(WorksAdapter owner) {
        this.owner = owner;
    }

    /**
     * getMaxLines needs API 16.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View view) {
        final WorksAdapter.WorksViewHolder holder = (WorksAdapter.WorksViewHolder) view.getTag();
        // Any limit other than exactly 3 collapses back to 3, so the first click on text with some
        // other limit collapses it.
        if (3 == holder.contentText.getMaxLines()) {
            holder.contentText.setMaxLines(100);
        } else {
            holder.contentText.setMaxLines(3);
        }
    }
}
