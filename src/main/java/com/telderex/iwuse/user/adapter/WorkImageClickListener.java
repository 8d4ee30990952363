/*
 * Opens BrowseImageActivity for a tapped cell in a work's image grid. It passes the grid's full
 * URL list and the tapped index, read from the ImageHolder tag on the view.
 */
package com.telderex.iwuse.user.adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.general.BrowseImageActivity;

class WorkImageClickListener implements View.OnClickListener {

    final WorksAdapter.ImageGridAdapter adapter;

    WorkImageClickListener(WorksAdapter.ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        WorksAdapter.ImageGridAdapter.ImageHolder holder = (WorksAdapter.ImageGridAdapter.ImageHolder) view.getTag();
        Intent intent;
        intent = new Intent(adapter.worksAdapter.context, BrowseImageActivity.class);
        // The index is sent as a string under "type", e.g. the third image gives "2".
        intent.putExtra("type", "" + holder.position);
        intent.putStringArrayListExtra("ImageList", adapter.imageUrls);
        adapter.worksAdapter.context.startActivity(intent);
    }

}
