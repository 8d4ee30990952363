/*
 * Binds a list of Comment objects into RecyclerView rows. Each row shows an avatar, name, time,
 * text, an optional quoted reply and a like count, and is wired to the small listener classes in
 * this package. onCreateViewHolder inflates a row and CommentViewHolder caches its views once;
 * onBindViewHolder fills them and attaches new listeners that keep references to this adapter and
 * the bound comment. A long press calls showCommentMenu, which builds the copy/delete popup and
 * stores it in the popup field. The copy and delete listeners later dismiss that same field, so a
 * long press must have set it first.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.home.model.Comment;

import java.util.ArrayList;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Package-visible so the listener classes can start activities, show toasts and get system
     * services through it.
     */
    Context context;
    private LayoutInflater inflater;
    private ArrayList<Comment> comments;
    private int screenWidth;
    /**
     * Holds the most recent menu popup; each long press replaces it, and the copy and delete
     * listeners dismiss it.
     */
    PopupWindow popup;

    public CommentAdapter(Context context, ArrayList<Comment> comments) {
        inflater = LayoutInflater.from(context);
        // The context must be an Activity or this cast fails; the width is in pixels and later
        // sets the menu popup's horizontal offset.
        screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        this.context = context;
        this.comments = comments;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_detail_comment, parent, false);
        CommentViewHolder holder = new CommentViewHolder(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Comment comment = comments.get(position);
        CommentViewHolder holderCast = (CommentViewHolder) holder;

        FrescoUtils.loadThumbnail(holderCast.avatar, comment.picUrl, 1);
        holderCast.name.setText(comment.comment_per);
        holderCast.time.setText(comment.createTime);
        String commentContent = "";
        // Blocked and deleted comments get fixed placeholder text instead of their content and
        // hide the like control, so they cannot be liked; any other status shows the real content
        // with the like control visible.
        if (comment.checkStatus.equals("SHIELD")) {
            commentContent = "该评论被屏蔽";
            holderCast.likeLayout.setVisibility(View.GONE);
        } else if (comment.checkStatus.equals("DELETEED")) {
            commentContent = "该评论被删除";
            holderCast.likeLayout.setVisibility(View.GONE);
        } else {
            commentContent = comment.content;
            holderCast.likeLayout.setVisibility(View.VISIBLE);
        }
        holderCast.content.setAutoLinkMask(Linkify.WEB_URLS);
        holderCast.replyContent.setAutoLinkMask(Linkify.WEB_URLS);
        holderCast.content.setText(commentContent);
        // Reset before the check below so a rebound holder never keeps the reply box from an
        // earlier bind.
        holderCast.replyLayout.setVisibility(View.GONE);
        // Runs only when the reply id is nonzero and the quoted comment is present. The main text
        // is rewritten with a reply prefix naming the quoted author, then commentContent is reused
        // for the quoted comment's own text under the same placeholder rules.
        if (comment.reCommentId != 0 && comment.reComment != null) {
            holderCast.content.setText("回复@" + comment.reComment.comment_per + ":" + commentContent);
            holderCast.replyLayout.setVisibility(View.VISIBLE);
            if (comment.reComment.checkStatus.equals("SHIELD")) {
                commentContent = "该评论被屏蔽";
            } else if (comment.reComment.checkStatus.equals("DELETEED")) {
                commentContent = "该评论被删除";
            } else {
                commentContent = comment.reComment.content;
            }
            holderCast.replyContent.setText("@" + comment.reComment.comment_per + ":" + commentContent);
        }

        holderCast.likeCount.setText(String.valueOf(comment.likeCount));
        if (comment.liked) {
            holderCast.likeIcon.setBackgroundResource(R.drawable.icon_endorse_h);
        } else {
            holderCast.likeIcon.setBackgroundResource(R.drawable.icon_endorse_n);
        }

        // New listeners are made on every bind, so each one captures this row's comment and
        // position.
        holderCast.likeLayout.setOnClickListener(new CommentLikeClickListener(this, comment));
        holderCast.itemView.setOnClickListener(new CommentReplyClickListener(this, comment, position));
        holderCast.avatar.setOnClickListener(new CommentAvatarClickListener(this, comment));
        holderCast.itemView.setOnLongClickListener(new CommentLongClickListener(this, comment));
        // LinkMovementMethod makes the links in both texts tappable.
        holderCast.content.setMovementMethod(LinkMovementMethod.getInstance());

        holderCast.replyContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so RecyclerView only reuses a holder for the
        // position it was first created for.
        return position;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView avatar;
        public TextView name, time, content, replyContent, likeCount;
        public LinearLayout likeLayout, replyLayout;
        public ImageView likeIcon;

        public CommentViewHolder(View v) {
            super(v);

            avatar = (SimpleDraweeView) v.findViewById(R.id.iv_head);
            name = (TextView) v.findViewById(R.id.tv_comment_name);
            time = (TextView) v.findViewById(R.id.tv_comment_time);
            content = (TextView) v.findViewById(R.id.tv_comment_content);
            replyContent = (TextView) v.findViewById(R.id.tv_recomment_content);
            replyLayout = (LinearLayout) v.findViewById(R.id.lay_recomment);
            likeLayout = (LinearLayout) v.findViewById(R.id.lay_comment_like);
            likeIcon = (ImageView) v.findViewById(R.id.iv_comment_like);
            likeCount = (TextView) v.findViewById(R.id.tv_comment_likenum);
        }
    }

    /**
     * Hides the soft keyboard first, then opens a focusable popup offering copy to everyone and
     * delete only to the comment's author.
     */
    final void showCommentMenu(View view, final Comment comment) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.
                INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.item_comment_setting, null);
        popup = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setContentView(v);
        popup.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popup.setFocusable(true);
        TextView tv_comment_copy = (TextView) v.findViewById(R.id.tv_comment_copy);
        TextView tv_comment_del = (TextView) v.findViewById(R.id.tv_comment_del);
        View lineView = v.findViewById(R.id.line);
        // only the author of the comment may delete it
        if (AppConfig.isLogin && AppContext.getInstance().currentUser.userId == comment.createBy) {
            tv_comment_del.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        } else {
            tv_comment_del.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
        tv_comment_copy.setOnClickListener(new CommentCopyClickListener(this, comment));
        tv_comment_del.setOnClickListener(new CommentDeleteClickListener(this, comment));

        // A non-null background lets the popup close on a touch outside it.
        popup.setBackgroundDrawable(new BitmapDrawable());
        // 设置好参数之后再show
        popup.setAnimationStyle(R.style.PopupAnimation);
        // Example: a 1080-px screen, a 200-px row and 48 dp = 144 px give x = 540 and y = -(200 +
        // 144) = -344. The popup starts halfway across, with its top 144 px above the row's top.
        popup.showAsDropDown(view, screenWidth / 2, -(view.getMeasuredHeight() + StringUtils.dip2px(context, 48.0F)));
    }
}
