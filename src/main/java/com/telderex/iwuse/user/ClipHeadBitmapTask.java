/*
 * Decodes one image file off the UI thread and shows it in the activity's crop view. onPreExecute
 * shows loading, doInBackground decodes the path and options fixed at construction (the execute
 * arguments are not read), and onPostExecute hides loading and sets the bitmap.
 */
package com.telderex.iwuse.user;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

 class ClipHeadBitmapTask extends AsyncTask<String, Integer, Bitmap> {

    final String path;

    /**
     * Passed as-is to BitmapFactory.decodeFile, so settings such as inSampleSize decide the size
     * of the decoded bitmap.
     */
    final BitmapFactory.Options options;

    final ClipHeadImaActivity activity;

    ClipHeadBitmapTask(ClipHeadImaActivity activity, String path, BitmapFactory.Options options) {
        this.activity = activity;
        this.path = path;
        this.options = options;
    }

    @Override
    protected void onPreExecute() {
        activity.showLoading();
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        return decodeBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        showBitmap(result);
    }

    protected Bitmap decodeBitmap(String... params) {
        // decodeFile returns null if the file cannot be decoded, and that null is passed on to
        // setImageBitmap.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap;
    }

    /**
     * Runs on the UI thread from onPostExecute, so it may touch the activity's views.
     */
    protected void showBitmap(Bitmap bitmap) {
        activity.hideLoading();
        activity.cropView.setImageBitmap(bitmap);
    }
}
