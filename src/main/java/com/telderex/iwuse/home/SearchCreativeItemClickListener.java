/*
 * Opens CreativeDetailActivity for the tapped search result, passing that item's creative_id as
 * the creative_id extra.
 */
package com.telderex.iwuse.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 创意列表点击事件
 */
class SearchCreativeItemClickListener implements AdapterView.OnItemClickListener {
    final SearchCreativeActivty activity;

    SearchCreativeItemClickListener(SearchCreativeActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity,
                CreativeDetailActivity.class);
        // position indexes the activity's creatives list directly, so the list and the adapter
        // must stay in the same order.
        intent.putExtra("creative_id", activity.creatives.get(position).creative_id);
        activity.startActivity(intent);
    }

}
