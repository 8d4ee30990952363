/*
 * Dismisses the owner's popup when its layout_accuse RelativeLayout is clicked.
 */
package app.ui.homepopup;

import android.view.View;

class BackgroundClickListener implements View.OnClickListener {
    final AccusePopup owner;

    BackgroundClickListener(AccusePopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.popupWindow.dismiss();

    }
}
