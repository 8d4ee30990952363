/*
 * Lists comments in a ListView, filling each row with the author's avatar, name and time, the
 * comment text, an optional quoted reply target and a like button. Rows are recycled through a
 * CommentViewHolder kept in the view's tag. Avatar and like taps go to AvatarClickListener and
 * DetailCommentLikeClickListener, which use this adapter's context field to start activities and
 * show toasts.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.home.model.Comment;

import java.util.ArrayList;

public class DetailCommentAdapter extends BaseAdapter {
    /**
     * Package-visible so the click listeners in this package can launch screens and toasts with
     * it.
     */
    Context context;

	private ArrayList<Comment> comments;

	static class CommentViewHolder {
		public TextView nameText;
		public TextView timeText;
		public TextView contentText;
		public TextView replyContentText; // 评论内容
		public SimpleDraweeView avatar;

		public LinearLayout replyLayout;
		public LinearLayout likeLayout;
		public TextView likeCountText;
		public ImageView likeIcon;
	}

	public DetailCommentAdapter(Context argContext, ArrayList<Comment> argComments) {

        context = argContext;
		comments = argComments;
	}

	@Override
	public int getCount() {

		return comments.size();
	}

	@Override
	public Object getItem(int position) {

		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Comment comment = comments.get(position);
		CommentViewHolder holder;
		// A null convertView means there is no row to reuse, so one is inflated and its holder is
		// attached as the tag; otherwise that tag is read back.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_detail_comment, null);
			holder = new CommentViewHolder();
			holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.iv_head);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_comment_name);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_comment_time);
			holder.contentText = (TextView) convertView.findViewById(R.id.tv_comment_content);
			holder.replyContentText = (TextView) convertView
					.findViewById(R.id.tv_recomment_content);
			holder.replyLayout = (LinearLayout) convertView.findViewById(R.id.lay_recomment);
			holder.likeLayout = (LinearLayout) convertView.findViewById(R.id.lay_comment_like);
			holder.likeIcon = (ImageView) convertView.findViewById(R.id.iv_comment_like);
			holder.likeCountText = (TextView) convertView.findViewById(R.id.tv_comment_likenum);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		FrescoUtils.loadThumbnail(holder.avatar, comment.picUrl, 1);
		holder.nameText.setText(comment.comment_per);
		holder.timeText.setText(comment.createTime);

		String commentContent;
		// checkStatus must be non-null, since equals is called on it. Shielded or deleted comments
		// show a notice instead of their text and hide the like button. Every branch sets the
		// visibility because a recycled row may still carry the previous state.
		if (comment.checkStatus.equals("SHIELD")) {
			commentContent = "该评论被屏蔽";
			holder.likeLayout.setVisibility(View.GONE);
		} else if (comment.checkStatus.equals("DELETEED")) {
			commentContent = "该评论被删除";
			holder.likeLayout.setVisibility(View.GONE);
		} else {
			commentContent = comment.content;
			holder.likeLayout.setVisibility(View.VISIBLE);
		}
		holder.contentText.setText(commentContent);
		// Hidden first so that a recycled row which showed a reply doesn't keep it. It reappears
		// only when reCommentId is nonzero and reComment is loaded; a reply to X then reads
		// "回复@X:" before the text, with "@X:" before X's own text.
		holder.replyLayout.setVisibility(View.GONE);
		if (comment.reCommentId != 0) {
			if (comment.reComment != null) {
				holder.contentText.setText("回复@" + comment.reComment.comment_per + ":"
						+ commentContent);
				holder.replyLayout.setVisibility(View.VISIBLE);

				String replayComment;
				if (comment.reComment.checkStatus.equals("SHIELD")) {
					replayComment = "该评论被屏蔽";
				} else if (comment.reComment.checkStatus.equals("DELETEED")) {
					replayComment = "该评论被删除";
				} else {
					replayComment = comment.reComment.content;
				}
				holder.replyContentText.setText("@" + comment.reComment.comment_per + ":"
						+ replayComment);
			}
		}
		holder.likeCountText.setText(String.valueOf(comment.likeCount));

		if (comment.liked) {
			holder.likeIcon.setBackgroundResource(R.drawable.icon_endorse_h);
		} else {
			holder.likeIcon.setBackgroundResource(R.drawable.icon_endorse_n);
		}
		// New listeners are made on each bind, so a tap acts on the comment now in this row and
		// not on the one the recycled view showed before.
		holder.likeLayout.setOnClickListener(new DetailCommentLikeClickListener(this, comment));
		holder.avatar.setOnClickListener(new AvatarClickListener(this, comment));
		return convertView;
	}


}
