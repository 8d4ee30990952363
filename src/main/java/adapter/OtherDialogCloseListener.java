/*
 * Dismisses the adapter's accuse popup on click, which is the same action as
 * OtherDialogCancelListener.
 */
package adapter;

import android.view.View;

class OtherDialogCloseListener implements View.OnClickListener {
    final WorksAdapter holder;

    OtherDialogCloseListener(WorksAdapter a) {
        holder = a;
    }

    @Override
    public void onClick(View v) {
        holder.accusePopup.dismiss();
    }
}
