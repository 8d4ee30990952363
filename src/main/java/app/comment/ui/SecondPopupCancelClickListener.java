/*
 * Closes the adapter's accusePopup on click, reading the field at click time so the current popup
 * is the one dismissed.
 */
package app.comment.ui;

import android.view.View;

class SecondPopupCancelClickListener implements View.OnClickListener {

    final WorksAdapter adapter;

    SecondPopupCancelClickListener(WorksAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.accusePopup.dismiss();

    }
}
