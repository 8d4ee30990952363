/*
 * Closes the adapter's accusePopup on click, so accusePopup must exist before a click reaches
 * this.
 */
package adapter;

import android.view.View;

class DismissReportDialogListener implements View.OnClickListener {
    final HomeFeedAdapter adapter;

    DismissReportDialogListener(HomeFeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.accusePopup.dismiss();
    }
}
