/*
 * Opens search results for one label of a work when the label view is tapped.
 */
package adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.discovermvp.activity.SearchResultActivity;
import com.telderex.iwuse.homemvp.model.Works;

class LabelClickListener implements View.OnClickListener {
    final WorksAdapter holder;
    final Works.Label label;

    LabelClickListener(WorksAdapter a, Works.Label l) {
        holder = a;
        label = l;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.context, SearchResultActivity.class);
        // The label id is turned into a String with + "", so the extra is sent as text rather than
        // a number, and the label name goes with it.
        intent.putExtra("tagsId", label.workslabelId + "");
        intent.putExtra("tagsName", label.workslabelName);
        holder.context.startActivity(intent);
    }
}
