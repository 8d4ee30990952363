/*
 * Opens ChosenListAcitvity for the captured work, passing only its id; unlike
 * ChosenListItemClickListener it sends no index extra.
 */
package adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.homemvp.activity.ChosenListAcitvity;
import com.telderex.iwuse.homemvp.model.Works;

class OpenChosenListListener implements View.OnClickListener {
    final HomeFeedAdapter adapter;
    final Works works;

    OpenChosenListListener(HomeFeedAdapter adapter, Works works) {
        this.adapter = adapter;

        this.works = works;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ChosenListAcitvity.class);
        // worksId goes under the key id, the same key ChosenListItemClickListener uses.
        intent.putExtra("id", works.worksId);
        adapter.context.startActivity(intent);
    }
}
