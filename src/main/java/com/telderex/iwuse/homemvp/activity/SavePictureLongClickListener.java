/*
 * A long press on a big image shows a one-item dialog whose save_picture entry hands the pressed
 * view to SavePictureDialogListener.
 */
package com.telderex.iwuse.homemvp.activity;

import android.app.AlertDialog;
import android.view.View;

import com.telderex.iwuse.R;

class SavePictureLongClickListener implements View.OnLongClickListener
{

	final BigImagePagerAdapter	adapter;

	SavePictureLongClickListener(BigImagePagerAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public boolean onLongClick(View view)
	{
		String[] popItems = { adapter.activity.getString(R.string.save_picture) };
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(adapter.activity);
		localBuilder.setItems(popItems, new SavePictureDialogListener(this, view));
		localBuilder.create().show();
		// Returning false leaves the long press unconsumed.
		return false;
	}

}
