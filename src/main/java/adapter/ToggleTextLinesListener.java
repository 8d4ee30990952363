package adapter;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class ToggleTextLinesListener implements View.OnClickListener {
    final WorksAdapter3 adapter;
    final RecyclerView.ViewHolder holder;

    ToggleTextLinesListener(WorksAdapter3 adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * getMaxLines needs API 16; the annotation adds no runtime check on older devices.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        // A limit of 3 expands to 100; every other value, including the first one, collapses to 3.
        if (3 == ((WorksAdapter3.WorksViewHolder) holder).tvWorkContent.getMaxLines()) {
            ((WorksAdapter3.WorksViewHolder) holder).tvWorkContent.setMaxLines(100);
        } else {
            ((WorksAdapter3.WorksViewHolder) holder).tvWorkContent.setMaxLines(3);
        }
    }
}
