/*
 * Click handler that only shows a long toast using the adapter's context, with no request or state
 * change.
 */
package adapter;

import android.view.View;
import android.widget.Toast;

class LikedToastListener implements View.OnClickListener {
    final HomeFeedAdapter adapter;

    LikedToastListener(HomeFeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(adapter.context, "已点赞", Toast.LENGTH_LONG).show();
    }
}
