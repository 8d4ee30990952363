/*
 * On click, takes the crop view's clipped bitmap, encodes it as JPEG at quality 100, writes the
 * bytes to the activity's cache path, and returns that path under the "data" extra with RESULT_OK
 * before finishing.
 */
package com.telderex.iwuse.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.telderex.iwuse.common.utils.FileUtils;

import java.io.ByteArrayOutputStream;

class ClipHeadSaveListener implements View.OnClickListener {

    final ClipHeadImaActivity activity;

    ClipHeadSaveListener(ClipHeadImaActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bitmap finalBitmap = activity.cropView.getClippedBitmap();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        FileUtils.writeBytes(baos.toByteArray(), activity.cachePath);
        // The result reuses the intent that started the activity, so its original extras go back
        // as well.
        Intent intent = activity.getIntent();
        intent.putExtra("data", activity.cachePath);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
