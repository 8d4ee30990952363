package adapter;

import android.view.View;

/**
 * Holds a WorksAdapter, not HomeFeedAdapter; clicks do nothing.
 */
class PlaceholderClickListener implements View.OnClickListener {
    final WorksAdapter adapter;

    PlaceholderClickListener(WorksAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
