/*
 * Closes the adapter's settingPopup on click; settingPopup must already be set when this runs.
 */
package adapter;

import android.view.View;

class DismissOptionsListener implements View.OnClickListener {
    final HomeFeedAdapter adapter;

    DismissOptionsListener(HomeFeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.settingPopup.dismiss();
    }
}
