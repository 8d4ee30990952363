/*
 * Dismisses the adapter's setting popup on click, which is the same action as
 * ShareDialogCancelListener.
 */
package adapter;

import android.view.View;

class ShareDialogCloseListener implements View.OnClickListener {
    final WorksAdapter holder;

    ShareDialogCloseListener(WorksAdapter a) {
        holder = a;
    }

    @Override
    public void onClick(View v) {
        holder.settingPopup.dismiss();
    }
}
