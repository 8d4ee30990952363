/*
 * Opens SearchResultActivity for a tapped work label, passing the label's id and name.
 */
package adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.discovermvp.activity.SearchResultActivity;
import com.telderex.iwuse.homemvp.model.Works;

class SearchTagListener implements View.OnClickListener {
    final HomeFeedAdapter adapter;
    final Works.Label label;

    SearchTagListener(HomeFeedAdapter adapter, Works.Label label) {
        this.adapter = adapter;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, SearchResultActivity.class);
        // Concatenating with an empty string makes the id travel as a String extra, whatever its
        // field type.
        intent.putExtra("tagsId", "" + label.workslabelId);
        intent.putExtra("tagsName", label.workslabelName);
        adapter.context.startActivity(intent);
    }
}
