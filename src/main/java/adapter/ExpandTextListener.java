/*
 * Click handler that switches a works item's content text between a three-line limit and a
 * hundred-line limit.
 */
package adapter;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class ExpandTextListener implements View.OnClickListener {
    final WorksAdapter holder;
    final RecyclerView.ViewHolder viewHolder;

    ExpandTextListener(WorksAdapter a, RecyclerView.ViewHolder v) {
        holder = a; viewHolder = v;
    }

    // Toggles the content text between collapsed (3 lines) and expanded
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        // Only a max of exactly 3 counts as collapsed, so any other starting limit collapses to 3
        // on the first tap. The view holder must be a WorksViewHolder, or the cast throws.
        // getMaxLines needs API 16, which is why the method carries TargetApi.
        if (3 == ((WorksAdapter.WorksViewHolder)viewHolder).contentView.getMaxLines()) {
            ((WorksAdapter.WorksViewHolder)viewHolder).contentView.setMaxLines(100);
        } else {
            ((WorksAdapter.WorksViewHolder)viewHolder).contentView.setMaxLines(3);
        }
    }
}
