/*
 * Opens SearchResultActivity for a work label, passing the label's id and name as extras.
 */
package app.comment.ui;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.discovermvp.activity.SearchResultActivity;
import com.telderex.iwuse.homemvp.model.Works;

class WorksLabelClickListener implements View.OnClickListener {

    final WorksAdapter adapter;

    final Works.Label label;

    WorksLabelClickListener(final WorksAdapter adapter, final Works.Label label) {
        this.adapter = adapter;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, SearchResultActivity.class);
        // Concatenating with an empty string turns the id into a String extra, so the receiver has
        // to read it as a string.
        intent.putExtra("tagsId", "" + label.workslabelId);
        intent.putExtra("tagsName", label.workslabelName);
        adapter.context.startActivity(intent);
    }
}
