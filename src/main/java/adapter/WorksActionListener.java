/*
 * Click handler that opens the adapter's settings menu for the captured work by calling
 * showSettingMenu.
 */
package adapter;

import android.view.View;

import com.telderex.iwuse.homemvp.model.Works;

class WorksActionListener implements View.OnClickListener {
    final HomeFeedAdapter adapter;
    final Works works;

    WorksActionListener(HomeFeedAdapter adapter, Works works) {
        this.adapter = adapter;
        this.works = works;
    }

    @Override
    public void onClick(View v) {
        adapter.showSettingMenu(works);
    }
}
