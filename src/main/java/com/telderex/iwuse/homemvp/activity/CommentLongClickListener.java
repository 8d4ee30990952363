/*
 * A long press on a comment row opens the comment menu for the comment at that position in the
 * current works' comment list.
 */
package com.telderex.iwuse.homemvp.activity;

import android.view.View;
import android.widget.AdapterView;

class CommentLongClickListener implements AdapterView.OnItemLongClickListener
{

	final WorksDetailActivity	activity;

	CommentLongClickListener(WorksDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		activity.showCommentMenu(view, activity.works.comments.get(position));
		// Returning true consumes the long press.
		return true;
	}

}
