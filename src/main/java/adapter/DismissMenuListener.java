/*
 * Click handler that closes the adapter's settingPopup, which must already exist when the click
 * arrives.
 */
package adapter;

import android.view.View;

class DismissMenuListener implements View.OnClickListener {
    final HomeFeedAdapter adapter;

    DismissMenuListener(HomeFeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.settingPopup.dismiss();
    }
}
