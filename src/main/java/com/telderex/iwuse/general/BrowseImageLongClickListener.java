/*
 * Long-press handler on each browsed photo. It shows a one-item dialog whose only entry, save
 * picture, is handled by a SavePictureClickListener bound to the pressed view.
 */
package com.telderex.iwuse.general;

import android.app.AlertDialog;
import android.view.View;

import com.telderex.iwuse.R;

class BrowseImageLongClickListener implements android.view.View.OnLongClickListener {
    
    final BrowseImagePagerAdapter adapter;
    
    BrowseImageLongClickListener(BrowseImagePagerAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public boolean onLongClick(View v) {
        final String[] mBottomItem = new String[1];
        mBottomItem[0] = adapter.activity.getString(R.string.save_picture);
        AlertDialog.Builder mBottomDialog = new AlertDialog.Builder(adapter.activity);
        mBottomDialog.setItems(mBottomItem, new SavePictureClickListener(this, v));
        mBottomDialog.create().show();
        // Returning false reports the long press as not consumed.
        return false;
    }

}
