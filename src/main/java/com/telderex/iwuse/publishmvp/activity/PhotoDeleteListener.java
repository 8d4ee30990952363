/*
 * Removes the current preview page from PhotoActivity's working data. With more than one page, it
 * drops the picture at the same index from bitmaps, paths and pageViews and rebuilds the pager.
 * Deleting the last picture instead empties tempData, clears PublishPickConfig and returns the
 * pruned selection at once.
 */
package com.telderex.iwuse.publishmvp.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.common.widget.publishpick.PublishPickConfig;

class PhotoDeleteListener implements View.OnClickListener {
    final PhotoActivity activity;

    PhotoDeleteListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.pageViews.size() == 1) {
            activity.removedPaths.add(activity.paths.get(activity.currentPosition));
            activity.tempData.bitmaps.clear();
            activity.tempData.paths.clear();
            activity.tempData.count = 0;
            PublishPickConfig.clearAll();
            for (String string:activity.removedPaths){
                if (activity.selectedPaths.contains(string)){
                    activity.selectedPaths.remove(string);
                }
            }
            Intent intent = new Intent();
            intent.putStringArrayListExtra("DelResultList",activity.selectedPaths);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();

        } else {
            // Takes the file name between the last "/" and the last ".", so "/pics/IMG_01.jpg"
            // gives "IMG_01". The path must have an extension after its last slash.
            String name = activity.paths.get(activity.currentPosition).substring(activity.paths.get(activity.currentPosition).lastIndexOf("/") + 1,activity.paths.get(activity.currentPosition).lastIndexOf("."));
            activity.removedPaths.add(activity.paths.get(activity.currentPosition));
            activity.bitmaps.remove(activity.currentPosition);
            activity.paths.remove(activity.currentPosition);
            activity.removedNames.add(name);
            activity.picCount--;
            // Child views are removed before the list changes, so the pager keeps no page whose
            // index is about to shift.
            activity.viewPager.removeAllViews();
            activity.pageViews.remove(activity.currentPosition);
            activity.pagerAdapter.setViews(activity.pageViews);
            activity.pagerAdapter.notifyDataSetChanged();
        }
    }
}
