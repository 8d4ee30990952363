/*
 * Deletes the comment chosen in the comment menu through the shared homemvp service and closes the
 * settings popup, with no confirmation step here.
 */
package com.telderex.iwuse.homemvp.activity;

import android.view.View;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.home.model.Comment;

class DeleteCommentClickListener implements View.OnClickListener
{

	final WorksDetailActivity	activity;

	final Comment				comment;

	DeleteCommentClickListener(WorksDetailActivity activity, Comment comment)
	{
		this.activity = activity;
		this.comment = comment;
	}

	@Override
	public void onClick(View v)
	{
		AppContext.getInstance().homemvpService.deleteComment(comment);
		activity.settingPopup.dismiss();
	}

}
