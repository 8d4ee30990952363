/*
 * Closes the preview without setting a result, so no deletion is kept or reported.
 */
package com.telderex.iwuse.publishmvp.activity;

import android.view.View;

class PhotoExitListener implements View.OnClickListener {
    final PhotoActivity activity;

    PhotoExitListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
