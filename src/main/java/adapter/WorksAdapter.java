/*
 * Turns a list of Works items into RecyclerView rows showing the author, follow state,
 * description, a picture pager, labels, recent comments and like, comment and share counters, plus
 * a header row keyed by each item's featureId. Row clicks go to small listener objects, each built
 * with this adapter and often with the item or holder. The package-level methods open the comment,
 * settings and report popups and the delete dialog. The popup fields and commentInput hold only
 * the most recently opened popup or input, because each show call replaces the earlier reference.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.widget.CommonDialog;
import com.telderex.iwuse.common.widget.CustomViewGrop;
import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.homemvp.model.Works;

import java.util.ArrayList;

import app.useravatar.PersonCenterClickListener;
import productclicks.ProductClickListener;

/**
 * @描述: 作品Adapter
 */
public class WorksAdapter extends BaseRecyclerAdapter<Works, RecyclerView.ViewHolder> implements HeaderAdapter<RecyclerView.ViewHolder> {

    /**
     * Built once from the constructor's context and reused for row and header inflation.
     */
    private LayoutInflater inflater;
    Context context;
    /**
     * Display width in pixels, read once in the constructor; it sizes the picture pager in every
     * bind.
     */
    int screenWidth;
    /**
     * View that every popup is shown against; it comes from the constructor.
     */
    private View anchorView;
    PopupWindow commentPopup;
    PopupWindow settingPopup;
    PopupWindow accusePopup;
    EditText commentInput;
    /**
     * Starts false and is never changed in this class.
     */
    boolean commentFocused = false;

    public WorksAdapter(Context context, View anchor_view) {
        this.inflater = LayoutInflater.from(context);
        this.anchorView = anchor_view;
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        Activity activity = (Activity) context;
        screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same works layout; viewType is ignored, and headers come from
        // onCreateHeaderViewHolder.
        View v = inflater.inflate(R.layout.item_homepage_works, parent, false);
        WorksViewHolder holder = new WorksViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns WorksViewHolder.
        final WorksViewHolder viewHolder = (WorksViewHolder) holder;
        final Works bo = getItem(position);
        FrescoUtils.loadThumbnail(viewHolder.avatarView, bo.user.headImg, 1);
        viewHolder.avatarView.setOnClickListener(new OpenProfileListener(this, bo));
        viewHolder.authorView.setText(bo.user.nickName);
        viewHolder.authorView.setOnClickListener(new OpenAuthorListener(this, bo));
        // The tag badge shows only when a tag exists and its name is non-empty; otherwise it is
        // set to GONE so a recycled row does not keep the previous item's tag.
        if (bo.user.tag != null && !StringUtils.isEmpty(bo.user.tag.name)) {
            viewHolder.tagView.setVisibility(View.VISIBLE);
            // Only extType "EMPLOYLABEL" gets the system badge style; null, empty or any other
            // value falls to the plain style.
            if (!StringUtils.isEmpty(bo.user.tag.extType) && bo.user.tag.extType.equals("EMPLOYLABEL")) {// 适用于系统标签和普通标签
                viewHolder.tagView.setBackgroundResource(R.drawable.user_tag_bg_system);
                viewHolder.tagView.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                viewHolder.tagView.setBackgroundResource(R.drawable.user_tag_bg);
                viewHolder.tagView.setTextColor(context.getResources().getColor(R.color.color_gray_595d5f));
            }
            viewHolder.tagView.setText(bo.user.tag.name);
        } else {
            viewHolder.tagView.setVisibility(View.GONE);
        }
        // A followed author gets a grey, non-clickable label; clearing the listener stops a
        // recycled row from keeping an earlier item's FollowUserListener.
        if (bo.user.followed) {// 已关注
            viewHolder.concernView.setText(R.string.homepage_concern);
            viewHolder.concernView.setTextColor(context.getResources().getColor(R.color.color_gray_aeaeae));
            viewHolder.concernView.setBackgroundResource(R.color.transparent);
            viewHolder.concernView.setOnClickListener(null);
        } else {
            viewHolder.concernView.setText(R.string.homepage_concern_btn);
            viewHolder.concernView.setTextColor(context.getResources().getColor(R.color.color_main_FF0183));
            viewHolder.concernView.setBackgroundResource(R.drawable.user_concern_bg);
            viewHolder.concernView.setOnClickListener(new FollowUserListener(this, bo));
        }
        // The follow button is hidden on the user's own works; this needs currentUser to be set
        // whenever isLogin is true.
        if (AppConfig.isLogin && bo.user.userId == AppContext.getInstance().currentUser.userId) {// 自己的作品
            viewHolder.concernView.setVisibility(View.GONE);
        } else {
            viewHolder.concernView.setVisibility(View.VISIBLE);
        }
        viewHolder.timeView.setText(bo.createTime);
        // Resetting to GONE first means a recycled row whose new item has no description hides the
        // text. The visible branch below sets it up again.
        viewHolder.contentView.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(bo.workDesc)) {
            viewHolder.contentView.setVisibility(View.VISIBLE);
            // The autolink mask is applied when text is set, so it must come before setText for
            // URLs in the description to become links.
            viewHolder.contentView.setAutoLinkMask(Linkify.WEB_URLS);
            viewHolder.contentView.setText(bo.workDesc);
            // The description starts clamped to three lines; ExpandTextListener receives the
            // holder rather than the item.
            viewHolder.contentView.setMaxLines(3);
            viewHolder.contentView.setOnClickListener(new ExpandTextListener(this, holder));
        }
        FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The pager keeps a 375:280 width-to-height ratio, for example 1080 * 280 / 375 = 806 px
        // (integer division of 806.4). Multiplying before dividing keeps precision; 1080 / 375
        // first would give 2 * 280 = 560.
        fp.height = screenWidth * 280 / 375;
        viewHolder.picPager.setLayoutParams(fp);

        // The product strip appears only for a positive productId; 0 or a negative value hides it.
        if (bo.productId > 0) {
            viewHolder.productLayout.setVisibility(View.VISIBLE);
            viewHolder.productTitleView.setText(bo.title);
            viewHolder.productLayout.setOnClickListener(new ProductClickListener(context, bo.productId));
        } else {
            viewHolder.productLayout.setVisibility(View.GONE);
        }

        // For a liked item both icons use the highlighted drawable, the large icon gets
        // PraiseToastListener, and the small icon's listener is cleared. For an unliked item both
        // get like listeners.
        if (bo.liked) {// 已点赞
            viewHolder.likeIcon.setImageResource(R.drawable.icon_wuse_h);
            viewHolder.likeIconSmall.setImageResource(R.drawable.icon_wuse_h);
            viewHolder.likeIcon.setOnClickListener(new PraiseToastListener(this));
            viewHolder.likeIconSmall.setOnClickListener(null);
        } else {
            viewHolder.likeIcon.setImageResource(R.drawable.icon_wuse);
            viewHolder.likeIconSmall.setImageResource(R.drawable.icon_wuse_small);
            viewHolder.likeIcon.setOnClickListener(new WorksLikeClickListener(this, viewHolder, bo));
            viewHolder.likeIconSmall.setOnClickListener(new WorksLikeListener(this, bo));
        }
        // The counter starts at "1/N" because a newly set adapter shows page 0; PagerPageListener
        // gets the holder so it can update this text. An empty image list shows "1/0".
        viewHolder.picCountView.setText("1/" + bo.images.size());
        // A new picture adapter is created on every bind, so the pager always shows the current
        // item's images.
        viewHolder.picPager.setAdapter(new WorksPictureAdapter(this, bo));
        viewHolder.picPager.setOnPageChangeListener(new PagerPageListener(this, holder, bo));
        fillLabels(viewHolder.tagLayout, bo.labels);// 填充标签
        // Appending "" makes the count a String; if the count were an int, setText(int) would read
        // it as a string resource id.
        viewHolder.likeCountView.setText(bo.likeCount + "");
        viewHolder.commentCountView.setText(bo.commentCount + "");
        viewHolder.shareCountView.setText(bo.shareCount + "");
        viewHolder.likeLayout.setOnClickListener(new PlaceholderClickListener(this));
        viewHolder.commentLayout.setOnClickListener(new CommentLayoutListener(this, bo));
        viewHolder.shareLayout.setOnClickListener(new ShareWorksClickListener(this, bo));
        viewHolder.moreIcon.setOnClickListener(new WorksDialogListener(this, bo));
        // Comments are rebuilt from the item on every bind; see fillComments for how it clears the
        // old rows.
        fillComments(viewHolder.commentListLayout, bo.comments);// 填充评论
        viewHolder.commentListLayout.setOnClickListener(new ChosenWorksCommentClickListener(this, bo));

        // This is set on every bind, even when the description is hidden, so links added by the
        // autolink mask respond to taps.
        viewHolder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Toggles the soft keyboard, then shows a full-screen, focusable comment popup with a slide-in
     * animation on its inner layout. The send listener gets the item, the close listener gets the
     * inner layout, and commentInput keeps the field for later reads through this adapter.
     */
    final void showCommentDialog(final Works bo) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_write_comment, null);
        commentPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        commentPopup.setContentView(view);
        commentPopup.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Only the last soft-input mode stays in effect: adjust-resize, so the popup's content
        // resizes around the keyboard.
        commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        RelativeLayout commentLayout = (RelativeLayout) view.findViewById(R.id.lay_comment);
        commentInput = (EditText) view.findViewById(R.id.et_comment);
        ImageView closeView = (ImageView) view.findViewById(R.id.iv_close);
        TextView sendView = (TextView) view.findViewById(R.id.tv_send);
        commentPopup.setBackgroundDrawable(new BitmapDrawable());
        // The popup is shown before the inner layout's animation starts, so the animation runs on
        // a view that is already attached.
        commentPopup.showAtLocation(anchorView, 4, 0, 0);
        commentInput.setFocusable(true);
        sendView.setOnClickListener(new WorksCommentSendListener(this, bo));
        closeView.setOnClickListener(new LayoutToggleListener(this, commentLayout));
        Animation showAnim = AnimationUtils.loadAnimation(context, R.anim.comment_anim_in);
        commentLayout.startAnimation(showAnim);
    }

    /**
     * Plays comment_anim_out on target and gives the animation to AnimateOutListener.
     */
    final void animateOut(View target) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.comment_anim_out);
        target.startAnimation(anim);
        // AnimateOutListener gets only this adapter, not target, so anything it does afterwards
        // must go through adapter fields.
        anim.setAnimationListener(new AnimateOutListener(this));
    }

    /**
     * Builds the settings popup. The collect entry is hidden when the item is already favorited,
     * but its listener is attached in both cases. The delete entry is shown and wired only for the
     * logged-in user's own work. Both the cancel text and the background layout get dismiss-style
     * listeners.
     */
    final void showSettingMenu(final Works bo) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_homepage_setting, null);
        settingPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        settingPopup.setContentView(view);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layout_setting);
        TextView collectView = (TextView) view.findViewById(R.id.tv_setting_collect);
        TextView deleteView = (TextView) view.findViewById(R.id.tv_setting_del);
        TextView copyView = (TextView) view.findViewById(R.id.tv_setting_reproduction);
        TextView accuseView = (TextView) view.findViewById(R.id.tv_setting_accuse);
        TextView cancelView = (TextView) view.findViewById(R.id.tv_setting_cancel);
        if (bo.favorited) {
            collectView.setVisibility(View.GONE);
        } else {
            collectView.setVisibility(View.VISIBLE);
        }

        collectView.setOnClickListener(new WorksCollectListener(this, bo));
        copyView.setOnClickListener(new CopyLinkListener(this, bo));
        accuseView.setOnClickListener(new WorksDeleteListener(this, bo));

        if (AppConfig.isLogin && bo.user.userId == AppContext.getInstance().currentUser.userId) {
            deleteView.setVisibility(View.VISIBLE);
            deleteView.setOnClickListener(new WorksHideListener(this, bo));
        } else {
            deleteView.setVisibility(View.GONE);
        }
        cancelView.setOnClickListener(new ShareDialogCancelListener(this));
        layout.setOnClickListener(new ShareDialogCloseListener(this));
        // The animation style must be set before showAtLocation, because a change made while the
        // popup is showing only applies the next time it is shown.
        settingPopup.setAnimationStyle(R.style.PopupAnimation);
        settingPopup.setBackgroundDrawable(new BitmapDrawable());
        settingPopup.showAtLocation(anchorView, 4, 0, 0);
    }

    /**
     * Asks for confirmation before deleting. Only the positive button's ConfirmDeleteListener
     * receives the item; the negative button's listener gets just the adapter.
     */
    final void confirmDelete(final Works bo) {
        CommonDialog.AlertDialogBuilder builder = new CommonDialog.AlertDialogBuilder(context);
        builder.setMessage("您确定要删除此创意吗？");
        builder.setPositiveButton(R.string.certain, new ConfirmDeleteListener(this, bo));
        builder.setNegativeButton(R.string.cancel, new DialogDismissListener(this));
        builder.create().show();
    }

    /**
     * Lists the report reasons from the accuse_reason string array, one item_accuse_reason row
     * each. The item-click listener receives the work, and the adapter view passes it the clicked
     * position.
     */
    final void showAccuseMenu(final Works bo) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_homepage_accuse, null);
        accusePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        accusePopup.setContentView(view);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layout_accuse);
        ListView listView = (ListView) view.findViewById(R.id.list_accuse);
        TextView cancelView = (TextView) view.findViewById(R.id.tv_accuse_cancel);
        cancelView.setOnClickListener(new OtherDialogCancelListener(this));
        layout.setOnClickListener(new OtherDialogCloseListener(this));
        String[] reasons = context.getResources().getStringArray(R.array.accuse_reason);
        listView.setAdapter(new ArrayAdapter(context, R.layout.item_accuse_reason, R.id.tv_accuse_reason, reasons));
        listView.setOnItemClickListener(new AccuseItemClickListener(this, bo));
        accusePopup.setAnimationStyle(R.style.PopupAnimation);
        accusePopup.setBackgroundDrawable(new BitmapDrawable());
        accusePopup.showAtLocation(anchorView, 4, 0, 0);
    }

    /**
     * labels must be non-null. An empty list hides the container but still adds an empty wrapper
     * group after clearing.
     */
    private void fillLabels(LinearLayout tagLayout, ArrayList<Works.Label> labels) {
        if (labels.size() > 0) {
            tagLayout.setVisibility(View.VISIBLE);
        } else {
            tagLayout.setVisibility(View.GONE);
        }
        // Clearing first keeps recycled rows from piling up labels from earlier binds.
        tagLayout.removeAllViews();
        CustomViewGrop viewGroup = new CustomViewGrop(context, 0, 0);
        for (Works.Label label : labels) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_creative_tag, null);
            TextView tv = (TextView) v.findViewById(R.id.tv_creative_tag);
            tv.setTextColor(context.getResources().getColor(R.color.color_grey_7f7f7f));
            tv.setText("#" + label.workslabelName);
            // Padding values are raw pixels, while setTextSize(12) below is in scaled pixels.
            tv.setPadding(0, 8, 20, 8);
            tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            tv.setTextSize(12);
            // Each label, shown as "#" plus its name, gets its own click listener carrying that
            // label.
            tv.setOnClickListener(new LabelClickListener(this, label));
            viewGroup.addView(v);
        }
        tagLayout.addView(viewGroup);
    }

    /**
     * comments must be non-null. Each comment becomes a row of name plus fullwidth colon and text;
     * tapping the name opens the commenter via createBy.
     */
    private void fillComments(LinearLayout commentListLayout, ArrayList<Comment> comments) {
        if (comments.size() > 0) {
            commentListLayout.setVisibility(View.VISIBLE);
        } else {
            commentListLayout.setVisibility(View.GONE);
        }
        // Old comment rows are removed so a recycled holder shows only this item's comments.
        commentListLayout.removeAllViews();
        for (Comment comment : comments) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_homepage_work_comment, null);
            TextView nameView = (TextView) v.findViewById(R.id.tv_comment_name);
            TextView commentView = (TextView) v.findViewById(R.id.tv_comment_content);
            nameView.setText(comment.comment_per + "：");
            nameView.setOnClickListener(new PersonCenterClickListener(context, comment.createBy));
            // checkStatus must be non-null. "SHIELD" shows a blocked notice, "DELETEED" (spelled
            // exactly so) shows a deleted notice, and any other value shows the real content.
            commentView.setText(comment.checkStatus.equals("SHIELD") ? "该评论被屏蔽" : comment.checkStatus.equals("DELETEED") ? "该评论被删除" : comment.content);
            commentListLayout.addView(v);
        }
    }

    @Override
    public long getHeaderId(int pos) {
        Works bo = getItem(pos);
        return bo.featureId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.chosen_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
        Works bo = getItem(position);
        viewHolder.titleView.setText(bo.featureName);
    }

    /**
     * Caches the header's title view so binding does not repeat the lookup.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Each row view is looked up once here, so onBindViewHolder only sets values; if the layout
     * lacks an id, that field stays null and the bind that uses it throws.
     */
    public static class WorksViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView avatarView;
        public TextView authorView;
        public TextView tagView;
        public TextView timeView;
        public LinearLayout tagLayout;
        public TextView concernView;
        public TextView picCountView;
        public ViewPager picPager;
        public ImageView likeIcon;
        public ImageView likeIconSmall;
        public TextView likeCountView;
        public TextView commentCountView;
        public TextView shareCountView;
        public LinearLayout likeLayout;
        public LinearLayout commentLayout;
        public LinearLayout shareLayout;
        public ImageView moreIcon;
        public LinearLayout commentListLayout;
        public TextView contentView;
        public LinearLayout productLayout;
        public TextView productTitleView;

        public WorksViewHolder(View itemView) {
            super(itemView);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_head);
            authorView = (TextView) itemView.findViewById(R.id.tv_author);
            tagView = (TextView) itemView.findViewById(R.id.tv_lable);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            contentView = (TextView) itemView.findViewById(R.id.tv_work_content);
            tagLayout = (LinearLayout) itemView.findViewById(R.id.ll_label);
            picCountView = (TextView) itemView.findViewById(R.id.tv_pic_num);
            picPager = (ViewPager) itemView.findViewById(R.id.pic_pager);
            concernView = (TextView) itemView.findViewById(R.id.tv_concern);
            likeIcon = (ImageView) itemView.findViewById(R.id.iv_like);
            likeIconSmall = (ImageView) itemView.findViewById(R.id.iv_like_num);
            likeLayout = (LinearLayout) itemView.findViewById(R.id.lay_like_num);
            likeCountView = (TextView) itemView.findViewById(R.id.tv_like_num);
            commentLayout = (LinearLayout) itemView.findViewById(R.id.lay_comment_num);
            commentCountView = (TextView) itemView.findViewById(R.id.tv_comment_num);
            shareLayout = (LinearLayout) itemView.findViewById(R.id.lay_share_num);
            shareCountView = (TextView) itemView.findViewById(R.id.tv_share_num);
            moreIcon = (ImageView) itemView.findViewById(R.id.iv_operate);
            commentListLayout = (LinearLayout) itemView.findViewById(R.id.lay_comment_list);
            productLayout = (LinearLayout) itemView.findViewById(R.id.lay_recommend_product);
            productTitleView = (TextView) itemView.findViewById(R.id.tv_recommend_product);
        }
    }
}
