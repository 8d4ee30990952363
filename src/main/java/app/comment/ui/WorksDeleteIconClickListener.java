/*
 * Passes the works item fixed at construction to the owning WorksAdapter's showDeleteDialog when
 * the icon is clicked.
 */
package app.comment.ui;

import android.view.View;

import com.telderex.iwuse.homemvp.model.Works;

class WorksDeleteIconClickListener implements View.OnClickListener {
    final Works works;
    final WorksAdapter owner;

    WorksDeleteIconClickListener(WorksAdapter owner, Works works) {
        this.owner = owner;
        this.works = works;
    }

    @Override
    public void onClick(View view) {
        owner.showDeleteDialog(works);
    }
}
