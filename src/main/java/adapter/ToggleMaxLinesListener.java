/*
 * Expands or collapses a work's description on click by switching its TextView between 3 and 100
 * max lines.
 */
package adapter;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class ToggleMaxLinesListener implements View.OnClickListener {
    final HomeFeedAdapter adapter;
    final RecyclerView.ViewHolder holder;

    ToggleMaxLinesListener(HomeFeedAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * getMaxLines needs API 16 (Jelly Bean), as the annotation declares; any value other than 3,
     * e.g. 100, collapses back to 3, and holder must be a WorksViewHolder.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        if (3 == ((HomeFeedAdapter.WorksViewHolder) holder).tvWorkContent.getMaxLines()) {
            ((HomeFeedAdapter.WorksViewHolder) holder).tvWorkContent.setMaxLines(100);
        } else {
            ((HomeFeedAdapter.WorksViewHolder) holder).tvWorkContent.setMaxLines(3);
        }
    }
}
