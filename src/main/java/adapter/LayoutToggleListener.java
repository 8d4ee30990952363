/*
 * Click handler that asks the adapter to animate a given RelativeLayout out. The layout is fixed
 * when the listener is built.
 */
package adapter;

import android.view.View;
import android.widget.RelativeLayout;

class LayoutToggleListener implements View.OnClickListener {
    final WorksAdapter holder;
    final RelativeLayout layout;

    LayoutToggleListener(WorksAdapter a, RelativeLayout l) {
        holder = a; layout = l;
    }

    @Override
    public void onClick(View v) {
        holder.animateOut(layout);
    }
}
