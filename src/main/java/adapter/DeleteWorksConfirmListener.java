/*
 * Positive button of a delete confirmation: sends the captured work to meRemoteService for
 * deletion, then closes the dialog.
 */
package adapter;

import android.content.DialogInterface;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.homemvp.model.Works;

class DeleteWorksConfirmListener implements DialogInterface.OnClickListener {
    final HomeFeedAdapter adapter;
    final Works works;

    DeleteWorksConfirmListener(HomeFeedAdapter adapter, Works works) {
        this.adapter = adapter;
        this.works = works;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Deletion goes through meRemoteService; the adapter's item list is not changed here.
        AppContext.getInstance().meRemoteService.deleteWorks(works);
        // Dismissal follows the request whether or not deletion later succeeds.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
