package adapter;

import android.view.View;

/**
 * Clicks are accepted and do nothing.
 */
class EmptyClickListener implements View.OnClickListener {
    final WorksAdapter3 adapter;

    EmptyClickListener(WorksAdapter3 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
