/*
 * Opens a new idea detail screen for a related work tapped in the list. It passes that work's
 * worksId under the "worksId" extra; the row view and id arguments are not used.
 */
package com.telderex.iwuse.homemvp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class IdeaDetailWorksClickListener implements AdapterView.OnItemClickListener {
    final IdeaDetailActivity activity;

    IdeaDetailWorksClickListener(IdeaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, IdeaDetailActivity.class);
        // position indexes activity.relatedWorks.
        intent.putExtra("worksId", activity.relatedWorks.get(position).worksId);
        activity.startActivity(intent);
    }
}
