/*
 * Dismisses whatever accusePopup the adapter holds when the click arrives; the clicked view plays
 * no part.
 */
package app.comment.ui;

import android.view.View;

class SecondPopupDismissClickListener implements View.OnClickListener {

    final WorksAdapter adapter;

    SecondPopupDismissClickListener(WorksAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.accusePopup.dismiss();

    }
}
