/*
 * Dismisses the adapter's settingPopup as it stands at click time; the clicked view is ignored.
 */
package app.comment.ui;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {

    final WorksAdapter adapter;

    PopupDismissClickListener(WorksAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.settingPopup.dismiss();
    }
}
