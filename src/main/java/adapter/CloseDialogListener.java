/*
 * Dialog button handler that dismisses the clicked dialog and does nothing else.
 */
package adapter;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
    final HomeFeedAdapter adapter;

    CloseDialogListener(HomeFeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The null check skips dismissal when the callback gets no dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
