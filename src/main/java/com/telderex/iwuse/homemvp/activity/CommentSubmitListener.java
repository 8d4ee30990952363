/*
 * Posts the text in the comment box as a new comment or as a reply. The submitting flag blocks
 * repeat taps, a leading reply prefix is cut off, and blank text only shows a toast. Otherwise a
 * Comment is built and handed to the activity's commentActions.
 */
package com.telderex.iwuse.homemvp.activity;

import android.view.View;
import android.widget.Toast;

import com.telderex.iwuse.home.model.Comment;

class CommentSubmitListener implements View.OnClickListener
{

	final WorksDetailActivity	activity;

	CommentSubmitListener(WorksDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (!activity.submitting)
		{
			String content = activity.commentEdit.getText().toString();

			if (activity.replyIndex >= 0 && content.startsWith(activity.replyTarget))
			{
				// For example, with replyTarget "回复X:" and the text "回复X:hi", only "hi" is posted.
				content = content.substring(activity.replyTarget.length(), content.length());
			}

			if (content == null || "".equals(content.trim()))
			{
				Toast.makeText(activity, "请填写内容", Toast.LENGTH_SHORT).show();
			}
			else
			{
				// This is set before posting and cleared again by PopupDismissListener.
				activity.submitting = true;
				Comment comment = new Comment();
				comment.extId = activity.worksId;
				comment.extType = activity.works.worksType;
				comment.content = content;

				if (activity.replyIndex < 0)
				{
					// A top-level comment carries id 0; a reply carries the target's comment_id
					// and the target Comment itself.
					comment.reCommentId = 0;
				}
				else
				{
					comment.reCommentId = activity.works.comments.get(activity.replyIndex).comment_id;
					comment.reComment = activity.works.comments.get(activity.replyIndex);
				}

				activity.commentActions.addComment(comment);
			}
		}
	}

}
