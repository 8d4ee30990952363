/*
 * Closes the works collection dialog without deleting anything. The adapter is notified first so
 * every row, including the swiped one, is rebound; a null dialog skips both steps.
 */
package com.telderex.iwuse.user.view;

import android.content.DialogInterface;

class CollectionWorksDialogListener implements DialogInterface.OnClickListener {

    final CollectionWorksFragment fragment;

    CollectionWorksDialogListener(CollectionWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            fragment.recyclerView.getAdapter().notifyDataSetChanged();
            dialog.dismiss();
        }
    }
}
