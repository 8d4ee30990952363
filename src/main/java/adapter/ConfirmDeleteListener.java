/*
 * Positive-button handler for a delete confirmation dialog: it asks the me remote service to
 * delete the bound work and then dismisses the dialog.
 */
package adapter;

import android.content.DialogInterface;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.homemvp.model.Works;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final WorksAdapter holder;
    final Works works;

    ConfirmDeleteListener(WorksAdapter a, Works w) {
        holder = a; works = w;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppContext.getInstance().meRemoteService.deleteWorks(works);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
