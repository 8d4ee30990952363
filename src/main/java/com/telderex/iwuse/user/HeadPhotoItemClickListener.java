/*
 * Handles taps on the head photo option list. For changeType 0 or 1, row 0 opens the camera and
 * row 1 the gallery, each started for a result. For changeType 2, the tapped row is returned to
 * the caller as result_type "0" or "1" with RESULT_OK and the screen closes. changeType 3 returns
 * only row 0.
 */
package com.telderex.iwuse.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class HeadPhotoItemClickListener implements AdapterView.OnItemClickListener {

	final HeadPhototActivity activity;

	HeadPhotoItemClickListener(HeadPhototActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Positions other than 0 and 1 do nothing.
		switch (position) {
		case 0:
			if (activity.changeType == 0 || activity.changeType == 1) {
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				// The camera writes the photo to cameraImagePath. REQUEST_CAMERA here and
				// REQUEST_ALBUM below tell the two results apart.
				intent.putExtra("output",
						Uri.fromFile(new File(
								HeadPhototActivity.cameraImagePath)));
				activity.startActivityForResult(intent, HeadPhototActivity.REQUEST_CAMERA);// 采用ForResult打开
				v.setVisibility(View.GONE);
			} else if (activity.changeType == 2 || activity.changeType == 3) {
				Intent intent = new Intent();
				intent.putExtra("result_type", "0");
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
			break;
		case 1:
			if (activity.changeType == 0 || activity.changeType == 1) {
				Intent intentFromGallery = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				activity.startActivityForResult(intentFromGallery, HeadPhototActivity.REQUEST_ALBUM);
				v.setVisibility(View.GONE);
			} else if (activity.changeType == 2) {
				Intent intent = new Intent();
				intent.putExtra("result_type", "1");
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
			break;
		}
	}
}
