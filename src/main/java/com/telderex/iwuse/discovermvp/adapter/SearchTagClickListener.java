/*
 * Opens SearchResultActivity for a tapped label, passing its id and name as the tagsId and
 * tagsName extras, using the context held by SearchTagsAdapter.
 */
package com.telderex.iwuse.discovermvp.adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.discovermvp.activity.SearchResultActivity;
import com.telderex.iwuse.homemvp.model.Works;

class SearchTagClickListener implements View.OnClickListener {

    final SearchTagsAdapter adapter;
    final Works.Label label;

    SearchTagClickListener(SearchTagsAdapter adapter, Works.Label label) {
        this.adapter = adapter;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        Intent searchResultIntent = new Intent(adapter.context, SearchResultActivity.class);
        // The receiving activity must read these same key strings.
        searchResultIntent.putExtra("tagsId", label.workslabelId);
        searchResultIntent.putExtra("tagsName", label.workslabelName);
        adapter.context.startActivity(searchResultIntent);
    }
}
