/*
 * Opens the image browser on the description image at the captured index, passing that index as a
 * string in the "type" extra.
 */
package com.telderex.iwuse.product.adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.general.BrowseImageActivity;

class ImageClickListener implements View.OnClickListener {
    final ProductDetailAdapter adapter;
    final int position;

    ImageClickListener(ProductDetailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Publishes the adapter's own URL list in the shared app context; it is the same object,
        // not a copy. The captured position indexes this list.
        AppContext.getInstance().browseImages = adapter.imageUrls;
        Intent intent = new Intent(adapter.context, BrowseImageActivity.class);
        intent.putExtra("type", position + "");
        adapter.context.startActivity(intent);
    }
}
