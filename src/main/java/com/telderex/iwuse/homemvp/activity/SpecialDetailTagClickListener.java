/*
 * Opens the search results for one work label when its tag is clicked, passing the label's id and
 * name as extras.
 */
package com.telderex.iwuse.homemvp.activity;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.discovermvp.activity.SearchResultActivity;
import com.telderex.iwuse.homemvp.model.Works;

class SpecialDetailTagClickListener implements View.OnClickListener {
    final SpecialDetailActivity activity;
    final Works.Label label;

    SpecialDetailTagClickListener(SpecialDetailActivity activity, Works.Label label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SearchResultActivity.class);
        // Concatenating with "" stores the id as a String extra, so 12 becomes "12".
        intent.putExtra("tagsId", "" + label.workslabelId);
        intent.putExtra("tagsName", label.workslabelName);
        activity.startActivity(intent);
    }
}
