/*
 * On dialog confirmation, asks meRemoteService to delete the work and then closes the dialog. The
 * adapter's list is not changed here.
 */
package app.comment.ui;

import android.content.DialogInterface;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.homemvp.model.Works;

class WorksDeleteConfirmListener implements DialogInterface.OnClickListener {

    final WorksAdapter adapter;

    final Works works;

    WorksDeleteConfirmListener(WorksAdapter adapter, Works works) {
        this.adapter = adapter;
        this.works = works;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppContext.getInstance().meRemoteService.deleteWorks(works);

        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
