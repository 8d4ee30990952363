package adapter;

import android.view.View;

class DismissOptionsListener implements View.OnClickListener {
    final WorksAdapter3 adapter;

    DismissOptionsListener(WorksAdapter3 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Closes the settings popup and does nothing else.
        adapter.settingPopup.dismiss();
    }
}
