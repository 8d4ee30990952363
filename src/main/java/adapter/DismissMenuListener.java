package adapter;

import android.view.View;

class DismissMenuListener implements View.OnClickListener {
    final WorksAdapter3 adapter;

    DismissMenuListener(WorksAdapter3 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Only closes the settings popup.
        adapter.settingPopup.dismiss();
    }
}
