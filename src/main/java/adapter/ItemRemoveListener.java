/*
 * Click handler that hands the captured work and its list position to the adapter's
 * confirmDeleteWork.
 */
package adapter;

import android.view.View;

import com.telderex.iwuse.homemvp.model.Works;

class ItemRemoveListener implements View.OnClickListener {
    final HomeFeedAdapter adapter;
    final Works works;
    /**
     * position is captured at bind time and passed on unchanged.
     */
    final int position;

    ItemRemoveListener(HomeFeedAdapter adapter, Works works, int position) {
        this.adapter = adapter;
        this.works = works;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.confirmDeleteWork(works, position);
    }
}
