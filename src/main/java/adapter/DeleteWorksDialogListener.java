/*
 * Confirms removal of a locally stored work: deletes its PublishDatabaseManager row by
 * netTempPublishId, drops it from the adapter's items and redraws the list.
 */
package adapter;

import android.content.DialogInterface;

import com.telderex.iwuse.homemvp.model.Works;
import soltalin.PublishDatabaseManager;

class DeleteWorksDialogListener implements DialogInterface.OnClickListener {
    final HomeFeedAdapter adapter;
    final Works works;
    final int position;

    DeleteWorksDialogListener(HomeFeedAdapter adapter, Works works, int position) {
        this.adapter = adapter;
        this.works = works;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PublishDatabaseManager manager = new PublishDatabaseManager();
        manager.deleteItemById(works.netTempPublishId);
        // position is fixed when the listener is built, so it must still match the work's index in
        // items at click time.
        adapter.items.remove(position);
        adapter.notifyDataSetChanged();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
