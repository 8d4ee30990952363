/*
 * Click handler that hands the captured RelativeLayout to the adapter's animateOut; the layout is
 * fixed when the listener is built.
 */
package adapter;

import android.view.View;
import android.widget.RelativeLayout;

class ToggleLayoutListener implements View.OnClickListener {
    final HomeFeedAdapter adapter;
    final RelativeLayout layout;

    ToggleLayoutListener(HomeFeedAdapter adapter, RelativeLayout layout) {
        this.adapter = adapter;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        adapter.animateOut(layout);
    }
}
