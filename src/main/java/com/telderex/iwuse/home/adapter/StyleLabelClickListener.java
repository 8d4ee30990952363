/*
 * Opens CreativeScreenActivity for a style label on a work card, using the owning adapter's public
 * context to build and start the Intent.
 */
package com.telderex.iwuse.home.adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.home.CreativeScreenActivity;
import com.telderex.iwuse.home.model.Creative;

class StyleLabelClickListener implements View.OnClickListener
{
	final CreativeListAdapter adapter;

	final Creative.Styles style;

	StyleLabelClickListener(CreativeListAdapter creativelistadapter, Creative.Styles styles)
	{
		adapter = creativelistadapter;
		style = styles;
	}

	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(adapter.context, CreativeScreenActivity.class);
		// Appending to an empty StringBuilder turns the id into text, so the receiver must read
		// "style_id" with getStringExtra.
		intent.putExtra("style_id", (new StringBuilder()).append("").append(style.workslabelId).toString());
		intent.putExtra("style_name", style.workslabelName);
		adapter.context.startActivity(intent);
	}
}
