/*
 * Shows a long toast with "button" followed by the clicked position, for example button3 for the
 * fourth item.
 */
package com.telderex.iwuse.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class InspirationLookAllItemClickListener implements
        AdapterView.OnItemClickListener {
    final InspirationLookAllActivity activity;

    InspirationLookAllItemClickListener(InspirationLookAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Toast.makeText(activity, "button" + position, Toast.LENGTH_LONG).show();
    }

}
