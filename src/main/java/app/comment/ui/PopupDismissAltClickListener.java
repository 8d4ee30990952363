/*
 * Closes the adapter's settingPopup on click, reading the field at click time so it acts on
 * whichever popup the adapter holds then.
 */
package app.comment.ui;

import android.view.View;

class PopupDismissAltClickListener implements View.OnClickListener {

    final WorksAdapter adapter;

    PopupDismissAltClickListener(WorksAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.settingPopup.dismiss();
    }
}
