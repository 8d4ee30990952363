/*
 * Dismisses the dialog whose button was clicked and ignores the button index; the click does
 * nothing else.
 */
package app.comment.ui;

import android.content.DialogInterface;

class DialogDismissClickListener implements DialogInterface.OnClickListener {

    final WorksAdapter adapter;

    DialogDismissClickListener(WorksAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // With a null dialog the call simply returns.
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }
}
