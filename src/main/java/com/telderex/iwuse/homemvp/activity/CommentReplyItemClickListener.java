/*
 * Handles a tap on a comment row. Guests are sent to the login screen. A shielded or deleted
 * comment only gets a short toast. Any other comment becomes the reply target, and then the
 * comment input is shown.
 */
package com.telderex.iwuse.homemvp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.home.model.CommentPage;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

class CommentReplyItemClickListener implements AdapterView.OnItemClickListener
{

	final WorksDetailActivity	activity;

	final CommentPage			model;

	CommentReplyItemClickListener(WorksDetailActivity activity, CommentPage model)
	{
		this.activity = activity;
		this.model = model;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
	{
		if (!AppConfig.isLogin)
		{
			activity.startActivity(new Intent(activity, LoginActivity.class));
		}
		else
		{
			// Status values are matched exactly, including the "DELETEED" spelling; any other
			// status allows a reply.
			if (model.comments.get(position).checkStatus.equals("SHIELD"))
			{
				Toast.makeText(activity, "该评论被屏蔽无法回复", Toast.LENGTH_SHORT).show();
			}
			else if (model.comments.get(position).checkStatus.equals("DELETEED"))
			{
				Toast.makeText(activity, "该评论被删除无法回复", Toast.LENGTH_SHORT).show();
			}
			else
			{
				// A replyIndex of 0 or more puts CommentSubmitListener and PopupDismissListener
				// into reply mode.
				activity.replyIndex = position;
				// CommentSubmitListener cuts this prefix off the typed text, and
				// PopupDismissListener resets it to empty.
				activity.replyTarget = "回复" + activity.works.comments.get(activity.replyIndex).comment_per + ":";
				activity.showCommentInput();
			}
		}
	}

}
