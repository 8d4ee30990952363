/*
 * Runs when the save entry in the long-press dialog is chosen. It copies the pressed PhotoView's
 * drawing cache as a bitmap and inserts it into the MediaStore image collection. It then resolves
 * the returned content URI to a file path and broadcasts a media-scanner request for that file.
 * Toasts show the DCIM path and the saved path, or a not-supported message when the insert returns
 * null.
 */
package com.telderex.iwuse.homemvp.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.telderex.iwuse.R;
import com.telderex.iwuse.common.widget.ToastHelper;
import com.telderex.iwuse.common.widget.browseimage.PhotoView;

import java.io.File;

class SavePictureDialogListener implements DialogInterface.OnClickListener
{

	final SavePictureLongClickListener	parent;

	final View							view;

	SavePictureDialogListener(SavePictureLongClickListener parent, View view)
	{
		this.parent = parent;
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (view != null)
		{
			String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
			String dstPath = path + "/Camera";
			if (new File(path).exists())
			{
				new ToastHelper(parent.adapter.activity).show("" + path, Toast.LENGTH_LONG);
			}
			// DCIM/Camera is created only when DCIM exists and no regular file already sits at
			// that path; otherwise nothing is made.
			if (!new File(path).exists() || new File(dstPath).isFile())
			{

			}
			else
			{
				new File(dstPath).mkdirs();
			}

			PhotoView imageView = (PhotoView) view;
			// The drawing cache is enabled only long enough to take the view's rendering, and it
			// is switched off again right after the insert.
			imageView.setDrawingCacheEnabled(true);
			Bitmap bmp = imageView.getDrawingCache();
			String bitMapPath = MediaStore.Images.Media.insertImage(parent.adapter.activity.getContentResolver(), bmp, "", "");
			imageView.setDrawingCacheEnabled(false);// 清理缓存
			if (bitMapPath != null)
			{
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				String realPath = parent.adapter.activity.getPathFromUri(parent.adapter.activity, Uri.parse(bitMapPath));
				// The scan broadcast is sent only when the content URI resolves to a file path.
				if (realPath != null)
				{
					new ToastHelper(parent.adapter.activity).show("" + realPath, Toast.LENGTH_LONG);
					Uri uri = Uri.fromFile(new File(parent.adapter.activity.getPathFromUri(parent.adapter.activity, Uri.parse(bitMapPath))));
					intent.setData(uri);
					parent.adapter.activity.sendBroadcast(intent);
				}
			}
			else
			{
				new ToastHelper(parent.adapter.activity).show(R.string.no_support_save_picture, Toast.LENGTH_LONG);
			}
			bmp.recycle();
		}
	}

}
