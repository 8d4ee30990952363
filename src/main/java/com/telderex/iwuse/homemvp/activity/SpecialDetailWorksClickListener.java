/*
 * Opens a new special detail screen for a hot topic tapped in the list. It passes that topic's
 * worksId under the "worksId" extra; the row view and id arguments are not used.
 */
package com.telderex.iwuse.homemvp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SpecialDetailWorksClickListener implements AdapterView.OnItemClickListener {
    final SpecialDetailActivity activity;

    SpecialDetailWorksClickListener(SpecialDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, SpecialDetailActivity.class);
        // position indexes activity.hotTopics.
        intent.putExtra("worksId", activity.hotTopics.get(position).worksId);
        activity.startActivity(intent);
    }
}
