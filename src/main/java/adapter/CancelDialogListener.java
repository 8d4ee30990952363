/*
 * Dialog button handler that closes the dialog it was clicked on and does nothing else with the
 * held adapter.
 */
package adapter;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final HomeFeedAdapter adapter;

    CancelDialogListener(HomeFeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The null check skips dismissal when no dialog is passed.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
