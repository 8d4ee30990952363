/*
 * Dialog button handler whose only effect is to dismiss the dialog it belongs to, whichever button
 * was pressed.
 */
package adapter;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final WorksAdapter holder;

    DialogDismissListener(WorksAdapter a) {
        holder = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
