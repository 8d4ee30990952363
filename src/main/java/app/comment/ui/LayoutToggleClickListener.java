/*
 * Passes the layout it was built with to the adapter's animateViewOut whenever a click arrives;
 * the clicked view itself is ignored.
 */
package app.comment.ui;

import android.view.View;
import android.widget.RelativeLayout;

class LayoutToggleClickListener implements View.OnClickListener {

    final WorksAdapter adapter;

    final RelativeLayout layout;

    LayoutToggleClickListener(WorksAdapter adapter, RelativeLayout layout) {
        this.adapter = adapter;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        adapter.animateViewOut(layout);
    }
}
