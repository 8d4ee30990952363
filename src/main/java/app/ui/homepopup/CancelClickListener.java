/*
 * Dismisses the owner's popup when its cancel TextView is clicked.
 */
package app.ui.homepopup;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final AccusePopup owner;

    CancelClickListener(AccusePopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.popupWindow.dismiss();
    }
}
