package adapter;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final WorksAdapter3 adapter;

    CancelDialogListener(WorksAdapter3 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null dialog is skipped; otherwise this only dismisses.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
