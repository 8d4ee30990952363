package adapter;

import android.view.View;

import com.telderex.iwuse.homemvp.model.Works;

class WorksActionListener implements View.OnClickListener {
    final WorksAdapter3 adapter;
    final Works works;

    WorksActionListener(WorksAdapter3 adapter, Works works) {
        this.adapter = adapter;
        this.works = works;
    }

    @Override
    public void onClick(View v) {
        // Opens the adapter's settings menu for this work, with no login check.
        adapter.showSettingMenu(works);
    }
}
