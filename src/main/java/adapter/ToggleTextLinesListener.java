/*
 * Toggles a work row's description between a 3-line preview and up to 100 lines each time it is
 * clicked.
 */
package adapter;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class ToggleTextLinesListener implements View.OnClickListener {
    final HomeFeedAdapter adapter;
    final RecyclerView.ViewHolder holder;

    ToggleTextLinesListener(HomeFeedAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Requires API 16 for getMaxLines; exactly 3 expands to 100, anything else resets to 3, and
     * the holder cast needs a WorksViewHolder.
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
