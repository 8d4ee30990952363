/*
 * Setting-popup action that asks the adapter to confirm deletion of the bound work and then
 * dismisses the setting popup. It does not check whether a user is logged in.
 */
package adapter;

import android.view.View;

import com.telderex.iwuse.homemvp.model.Works;

class WorksHideListener implements View.OnClickListener {
    final WorksAdapter holder;
    final Works works;

    WorksHideListener(WorksAdapter a, Works w) {
        holder = a;
        works = w;
    }

    @Override
    public void onClick(View v) {
        holder.confirmDelete(works);
        holder.settingPopup.dismiss();
    }
}
