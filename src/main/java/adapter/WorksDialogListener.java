/*
 * Opens the adapter's setting menu for the bound work on click. The listeners that dismiss
 * settingPopup act on that menu.
 */
package adapter;

import android.view.View;

import com.telderex.iwuse.homemvp.model.Works;

class WorksDialogListener implements View.OnClickListener {
    final WorksAdapter holder;
    final Works works;

    WorksDialogListener(WorksAdapter a, Works w) {
        holder = a; works = w;
    }

    @Override
    public void onClick(View v) {
        holder.showSettingMenu(works);
    }
}
