/*
 * Confirms a deletion from the works collection dialog. It shows the fragment's loading state,
 * asks the user service to delete the works entry at pendingIndex, and then dismisses the dialog.
 */
package com.telderex.iwuse.user.view;

import android.content.DialogInterface;

import com.telderex.iwuse.AppContext;

class CollectionWorksDeleteListener implements DialogInterface.OnClickListener {

    final CollectionWorksFragment fragment;

    CollectionWorksDeleteListener(CollectionWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.showLoading();
        AppContext.getInstance().userService.deleteCollection(fragment.worksPage.works.get(fragment.pendingIndex));
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
