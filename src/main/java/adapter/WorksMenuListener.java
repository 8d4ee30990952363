/*
 * Settings-menu entry that asks the adapter, through askDeleteWork, to confirm deleting the
 * captured work, then closes the settings popup.
 */
package adapter;

import android.view.View;

import com.telderex.iwuse.homemvp.model.Works;

class WorksMenuListener implements View.OnClickListener {
    final HomeFeedAdapter adapter;
    final Works works;

    WorksMenuListener(HomeFeedAdapter adapter, Works works) {
        this.adapter = adapter;

        this.works = works;
    }

    @Override
    public void onClick(View v) {
        adapter.askDeleteWork(works);
        adapter.settingPopup.dismiss();
    }
}
