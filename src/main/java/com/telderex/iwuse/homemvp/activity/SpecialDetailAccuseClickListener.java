/*
 * Reports the shown work when a reason is tapped in the accuse popup. It posts an Accuse carrying
 * the work's id, its type and the reason text, then closes the popup.
 */
package com.telderex.iwuse.homemvp.activity;

import android.view.View;
import android.widget.AdapterView;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.homemvp.model.Accuse;

class SpecialDetailAccuseClickListener implements AdapterView.OnItemClickListener {
    final SpecialDetailActivity activity;

    SpecialDetailAccuseClickListener(SpecialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Accuse accuse = new Accuse();
        accuse.extId = activity.works.worksId;
        accuse.extType = activity.works.worksType;
        // The tapped position indexes the accuse_reason string array, so the rows have to follow
        // that array's order.
        accuse.reason = activity.getResources().getStringArray(R.array.accuse_reason)[position];
        AppContext.getInstance().homemvpService.postAccuse(accuse);
        activity.accusePopup.dismiss();
    }
}
