package adapter;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
    final WorksAdapter3 adapter;

    CloseDialogListener(WorksAdapter3 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null dialog is skipped; otherwise the dialog is only dismissed.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
