/*
 * List-item click handler that opens ChosenListAcitvity for the captured work, passing the work id
 * and the tapped row index as extras.
 */
package adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telderex.iwuse.homemvp.activity.ChosenListAcitvity;
import com.telderex.iwuse.homemvp.model.Works;

class ChosenListItemClickListener implements AdapterView.OnItemClickListener {
    final HomeFeedAdapter adapter;
    final Works works;

    ChosenListItemClickListener(HomeFeedAdapter adapter, Works works) {
        this.adapter = adapter;
        this.works = works;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(adapter.context, ChosenListAcitvity.class);
        intent.putExtra("id", works.worksId);
        // position is the row inside the list this listener is attached to, not the work's place
        // in the feed.
        intent.putExtra("index", position);
        adapter.context.startActivity(intent);
    }
}
