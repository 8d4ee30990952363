/*
 * Replaces the settings popup with the adapter's delete confirmation dialog for this work. The
 * dialog is requested first, then settingPopup is dismissed.
 */
package app.comment.ui;

import android.view.View;

import com.telderex.iwuse.homemvp.model.Works;

class WorksDialogDeleteClickListener implements View.OnClickListener {

    final WorksAdapter adapter;

    final Works works;

    WorksDialogDeleteClickListener(WorksAdapter adapter, Works works) {
        this.adapter = adapter;
        this.works = works;
    }

    @Override
    public void onClick(View v) {
        adapter.showDeleteDialog(works);
        adapter.settingPopup.dismiss();

    }
}
