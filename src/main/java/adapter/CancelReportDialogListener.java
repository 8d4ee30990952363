/*
 * Click handler that closes the adapter's report popup (accusePopup), and sends no report.
 */
package adapter;

import android.view.View;

class CancelReportDialogListener implements View.OnClickListener {
    final HomeFeedAdapter adapter;

    CancelReportDialogListener(HomeFeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.accusePopup.dismiss();
    }
}
