/*
 * Confirms the preview edits. Removed paths leave selectedPaths, and the working lists and count
 * replace tempData's. Each removed name's ".JPEG" file is deleted, and the selection is returned
 * under "DelResultList" for PublishActivity's 4000 request.
 */
package com.telderex.iwuse.publishmvp.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.common.widget.publishpick.PublishPickConfig;

class PhotoEnterListener implements View.OnClickListener {
    final PhotoActivity activity;

    PhotoEnterListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        for (String string:activity.removedPaths){
            if (activity.selectedPaths.contains(string)){
                activity.selectedPaths.remove(string);
            }
        }
        activity.tempData.bitmaps = activity.bitmaps;
        activity.tempData.paths = activity.paths;
        activity.tempData.count = activity.picCount;
        // Files are deleted only here, so leaving through the exit button keeps them.
        for (int i = 0;i<activity.removedNames.size();i++){
            PublishPickConfig.deleteFile(activity.removedNames.get(i)+".JPEG");
        }

        Intent intent = new Intent();
        intent.putStringArrayListExtra("DelResultList", activity.selectedPaths);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
