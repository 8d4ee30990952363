/*
 * Runs when the user picks "save picture" on a long-pressed image. It reads the image URL from the
 * view's tag, requires the image to be in Fresco's disk cache, decodes it and inserts it into the
 * system gallery. It then resolves the new entry to a file path so a media-scan broadcast can
 * announce it. Every outcome is reported with a toast.
 */
package com.telderex.iwuse.general;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.telderex.iwuse.R;
import com.telderex.iwuse.common.widget.ToastHelper;

import java.io.File;

class SavePictureClickListener implements android.content.DialogInterface.OnClickListener {
    
    final BrowseImageLongClickListener longClickListener;
    
    final View view;
    
    SavePictureClickListener(BrowseImageLongClickListener longClickListener, View view) {
        this.longClickListener = longClickListener;
        this.view = view;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 保存图片到相册
        if (view != null) {
            // The tag holds the full URL that BrowseImagePagerAdapter stored, which is the same
            // string the cache key was built from.
            final String mImageUrl = view.getTag().toString();
            // Nothing is downloaded here; an image that is not cached yet only produces the
            // image_no_download toast.
            if (!BrowseImageActivity.isImageCached(Uri
                            .parse(mImageUrl))) {
                new ToastHelper(longClickListener.adapter.activity).show(
                                R.string.image_no_download, 1);
            } else {
                // Creates DCIM/Camera only when DCIM exists and Camera is not a regular file.
                // mkdirs does nothing if the folder is already there.
                final String mSavePath = Environment
                                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                                .getPath();
                final String mCamFile = mSavePath.concat("/Camera");
                final File mFilePath = new File(mSavePath);
                if (mFilePath.exists()
                                && !new File(mCamFile).isFile()) {
                    new File(mCamFile).mkdirs();
                }
                // Can still return null after the cache check, for example on an IOException or
                // undecodable data, which gives the save_image_error toast.
                Bitmap mBitmap = BrowseImageActivity.loadCachedBitmap(Uri
                                .parse(mImageUrl));
                if (mBitmap == null) {
                    new ToastHelper(longClickListener.adapter.activity).show(
                                    R.string.save_image_error, 1);
                } else {
                    // insertImage returns the new entry's content URI as a string, or null when
                    // the insert fails. Null leads to the no_support_save_picture toast.
                    final String img = MediaStore.Images.Media
                                    .insertImage(longClickListener.adapter.activity
                                                    .getContentResolver(),
                                                    mBitmap, "", "");
                    if (img != null) {
                        Intent mediaScanIntent = new Intent(
                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        // The success toast and the scan broadcast are sent only when the new URI
                        // resolves to a file path; otherwise nothing more is shown.
                        if (longClickListener.adapter.activity
                                        .getImagePath(longClickListener.adapter.activity,
                                                        Uri.parse(img)) != null) {
                            new ToastHelper(longClickListener.adapter.activity).show(
                                            "成功保存到相册",
                                            1);
                            // getImagePath runs a second query here to obtain the same path for
                            // the file URI given to the media scanner.
                            mediaScanIntent.setData(Uri
                                            .fromFile(new File(
                                                            longClickListener.adapter.activity
                                                                            .getImagePath(longClickListener.adapter.activity,
                                                                                            Uri.parse(img)))));
                            longClickListener.adapter.activity
                                            .sendBroadcast(mediaScanIntent);
                        }
                    } else {
                        new ToastHelper(longClickListener.adapter.activity).show(
                                        R.string.no_support_save_picture, 1);
                    }
                    // The bitmap is recycled on every path after a successful decode, once
                    // insertImage has written its pixels.
                    mBitmap.recycle();
                }
            }
        }
    }
    
}
