/*
 * Dismisses the adapter's accuse popup on click. OtherDialogCloseListener does exactly the same
 * thing.
 */
package adapter;

import android.view.View;

class OtherDialogCancelListener implements View.OnClickListener {
    final WorksAdapter holder;

    OtherDialogCancelListener(WorksAdapter a) {
        holder = a;
    }

    @Override
    public void onClick(View v) {
        holder.accusePopup.dismiss();
    }
}
