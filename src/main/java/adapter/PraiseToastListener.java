/*
 * Shows a long "已点赞" toast on click. It sends no request and changes no state.
 */
package adapter;

import android.view.View;
import android.widget.Toast;

class PraiseToastListener implements View.OnClickListener {
    final WorksAdapter holder;

    PraiseToastListener(WorksAdapter a) {
        holder = a;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(holder.context, "已点赞", Toast.LENGTH_LONG).show();
    }
}
