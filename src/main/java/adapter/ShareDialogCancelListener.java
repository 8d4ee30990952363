/*
 * Dismisses the adapter's setting popup on click, which is the same action as
 * ShareDialogCloseListener.
 */
package adapter;

import android.view.View;

class ShareDialogCancelListener implements View.OnClickListener {
    final WorksAdapter holder;

    ShareDialogCancelListener(WorksAdapter a) {
        holder = a;
    }

    @Override
    public void onClick(View v) {
        holder.settingPopup.dismiss();
    }
}
