/*
 * Deletes a locally saved draft work when its dialog button is pressed. It removes the database
 * row by netTempPublishId, then the adapter's list entry at the stored position, then redraws the
 * list.
 */
package app.comment.ui;

import android.content.DialogInterface;

import com.telderex.iwuse.homemvp.model.Works;

import soltalin.PublishDatabaseManager;

class TempPublishDeleteListener implements DialogInterface.OnClickListener {

    final WorksAdapter adapter;

    final Works works;

    final int position;

    TempPublishDeleteListener(WorksAdapter adapter, Works works, int position) {
        this.adapter = adapter;
        this.works = works;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new PublishDatabaseManager().deleteItemById(works.netTempPublishId);
        // The position is captured when the dialog is built, so it must still match the list index
        // at click time.
        adapter.works.remove(position);
        adapter.notifyDataSetChanged();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
