/*
 * Shows one "SPECIAL" works item: its picture, author, labels, like avatars, image list with a buy
 * bar, related works and the first page of comments. onCreate builds three handlers from this
 * activity and fires three homemvpService requests. Results come back through the
 * LoginRefreshView, SpecialDetailView and ChosenListEventListener callbacks, and each callback
 * first checks the works id and type, so events for other screens are ignored. The shared works
 * object, the worksLoaded flag and the comment list, capped at eight entries, tie the callbacks,
 * click handlers and popups together. Listener classes created here call back into the
 * package-private popup and animation methods.
 */
package com.telderex.iwuse.homemvp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.utils.UmengHelper;
import com.telderex.iwuse.common.widget.CreativeProductListView;
import com.telderex.iwuse.common.widget.CustomViewGrop;
import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.home.model.CommentPage;
import com.telderex.iwuse.homemvp.model.FilterOption;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.homemvp.model.WorksPage;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;
import com.telderex.iwuse.user.ShoppingCartActivity;

import adapter.DetailCommentAdapter;
import adapter.LikeHeadAdapter;
import adapter.RelatedWorksAdapter;
import adapter.WorksImageAdapter;
import app.useravatar.PersonCenterClickListener;
import presenter.CleanupActions;
import presenter.CommentActionHandler;
import presenter.CommentActions;
import presenter.LoginRefreshHandler;
import presenter.TeardownActions;
import presenter.ToastEventHandler;
import inject.ViewInjector;

import java.util.ArrayList;

/**
 * Implements three view interfaces, so presenter and service results land in the overridden
 * callbacks below rather than in direct return values.
 */
public class SpecialDetailActivity extends BaseActivity implements LoginRefreshView,
        SpecialDetailView, ChosenListEventListener {
    /**
     * The annotated views are used only after onCreate has called ViewInjector.inject(this);
     * touching them earlier would find them unset.
     */
    @ViewInject(R.id.tv_title)
    private TextView titleText;
    @ViewInject(R.id.iv_setting)
    private ImageView settingIcon;

    @ViewInject(R.id.lay_title)
    private RelativeLayout titleLayout;

    @ViewInject(R.id.lay_body)
    private LinearLayout bodyLayout;

    @ViewInject(R.id.iv_pic)
    private SimpleDraweeView picView;
    @ViewInject(R.id.iv_head)
    private SimpleDraweeView headView;
    @ViewInject(R.id.tv_author)
    private TextView authorText;
    @ViewInject(R.id.tv_lable)
    private TextView labelText;
    @ViewInject(R.id.tv_time)
    private TextView timeText;
    @ViewInject(R.id.lv_pic)
    private CreativeProductListView picListView;
    @ViewInject(R.id.ll_label)
    private LinearLayout labelLayout;
    @ViewInject(R.id.lay_buy)
    private LinearLayout buyLayout;
    @ViewInject(R.id.btn_buy)
    private TextView buyButton;

    @ViewInject(R.id.lay_hot_topic_list)
    private LinearLayout hotTopicLayout;
    @ViewInject(R.id.tv_hot_topic_list)
    private TextView hotTopicTitle;
    @ViewInject(R.id.lv_hot_topic_list)
    private CreativeProductListView hotTopicListView;

    @ViewInject(R.id.lay_comment_list)
    private LinearLayout commentListLayout;
    @ViewInject(R.id.lv_comment_list)
    private CreativeProductListView commentListView;
    @ViewInject(R.id.tv_commnet_more)
    private TextView commentMoreText;
    @ViewInject(R.id.tv_commentlist_num)
    private TextView commentCountText;
    @ViewInject(R.id.lay_like_user)
    private LinearLayout likeUserLayout;
    @ViewInject(R.id.tv_like_person)
    private TextView likePersonText;
    @ViewInject(R.id.rv_like_person)
    private RecyclerView likePersonList;
    /**
     * Set when buySpecial is sent and cleared only by clearBuyRequest, so repeated buy taps send
     * one request at a time.
     */
    private boolean buyRequested = false;
    /**
     * Holds both the comment copy/delete popup and the settings popup; whichever was opened last
     * replaces the reference.
     */
    PopupWindow settingPopup;
    PopupWindow accusePopup;
    /**
     * Starts as an empty Works so callbacks that arrive before showWorks still have an object,
     * then is replaced as a whole by showWorks.
     */
    Works works = new Works();
    ArrayList<Works> hotTopics = new ArrayList<Works>();
    /**
     * Reused by requestSpecialData and refreshData; its page size of 8 matches the eight-comment
     * cap in onCommentAction and the threshold for the "more" link.
     */
    CommentPage commentRequest = new CommentPage();
    private TeardownActions worksPresenter;
    CommentActions commentPresenter;
    private CleanupActions loginRefreshHandler;
    /**
     * Read from the "worksId" intent extra (0 when absent) and compared against every incoming
     * event to decide whether it belongs to this screen.
     */
    int worksId = 0;
    boolean commentSending = false;
    /**
     * Pixel width of the default display, passed to FrescoUtils to size the main picture.
     */
    private int screenWidth;
    /**
     * Becomes true in showWorks; showCommentInput, showSettingMenu and the comment-count click all
     * wait on it.
     */
    private boolean worksLoaded = false;
    PopupWindow commentPopup;
    /**
     * showCommentInput treats a value of zero or more as an index into works.comments and prefills
     * a reply prefix; -1 means a plain new comment.
     */
    int replyIndex = -1;
    /**
     * Recreated on each showCommentInput call, so it refers to the field in the most recent
     * comment popup.
     */
    EditText commentInput;
    String pendingText = "";
    private boolean initialized = false;

    /**
     * These public views show the like, comment and share counts that the callbacks keep in step
     * with works.
     */
    @ViewInject(R.id.lay_like_num)
    public LinearLayout likeLayout;
    @ViewInject(R.id.tv_like_num)
    public TextView likeCountText;
    @ViewInject(R.id.iv_like_num)
    public ImageView likeIcon;

    @ViewInject(R.id.lay_comment_num)
    public LinearLayout commentLayout;
    @ViewInject(R.id.tv_comment_num)
    public TextView commentNumText;
    @ViewInject(R.id.lay_share_num)
    public LinearLayout shareLayout;
    @ViewInject(R.id.tv_share_num)
    public TextView shareCountText;

    /**
     * Layout is set and views injected before settingIcon is touched; the three handlers are built
     * before requestSpecialData issues the requests, and onDestroy unregisters the same three.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_special_detail);
        LogUtils.info(TAG, "onCreate");
        ViewInjector.inject(this);
        settingIcon.setVisibility(View.VISIBLE);

        worksId = getIntent().getIntExtra("worksId", 0);
        worksPresenter = new ToastEventHandler(this);
        commentPresenter = new CommentActionHandler(this);
        loginRefreshHandler = new LoginRefreshHandler(this);
        // Display.getWidth returns the width in pixels; it is read once, so a rotation does not
        // update it.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        requestSpecialData();
    }

    /**
     * Sets the title and section heading, then requests related works, the detail and the first
     * comment page (index 0, eight per page) for this worksId with type SPECIAL. The replies
     * arrive in separate callbacks; showWorks keeps comments that are already loaded, so the
     * comment page may come back before or after the detail.
     */
    private void requestSpecialData() {
        titleText.setText("物色专题");
        hotTopicTitle.setText("更多创意");
        WorksPage request = new WorksPage();
        request.worksId = worksId;
        request.worksType = "SPECIAL";
        AppContext.getInstance().homemvpService.fetchCareSpecial(request);
        AppContext.getInstance().homemvpService.fetchSpecialDetail(worksId);
        commentRequest.pageSize = 8;
        commentRequest.pageIndex = 0;
        commentRequest.extId = worksId;
        commentRequest.extType = "SPECIAL";
        AppContext.getInstance().homemvpService.fetchWorksComment(commentRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Applies a freshly loaded detail to every section of the screen; calls for a different
     * worksId are dropped before anything is touched.
     */
    @Override
    public void showWorks(Works newWorks) {
        if (newWorks.worksId != worksId) {
            // Not my event
            return;
        }

        if (works.comments != null && works.comments.size() > 0) {
            newWorks.comments = works.comments;//刷新的时候保存评论列表防止丢失
            newWorks.commentCount = works.commentCount;
        }
        // From here on works is the new object and the gated menus and comment input are allowed
        // to open.
        works = newWorks;
        worksLoaded = true;

        // 用户信息模块
        if (works.user != null) {
            FrescoUtils.loadThumbnail(headView, works.user.headImg, 1);
            authorText.setText(works.user.nickName);
            // The tag badge shows only when a tag with a non-empty name exists; an extType of
            // EMPLOYLABEL gets the system background and white text, any other tag the plain
            // style.
            if (works.user.tag != null
                    && !StringUtils.isEmpty(works.user.tag.name)) {
                labelText.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(works.user.tag.extType)
                        && works.user.tag.extType.equals("EMPLOYLABEL")) {
                    labelText.setBackgroundResource(R.drawable.user_tag_bg_system);
                    labelText.setTextColor(getResources().getColor(R.color.white));
                } else {
                    labelText.setBackgroundResource(R.drawable.user_tag_bg);
                    labelText.setTextColor(getResources().getColor(R.color.color_gray_595d5f));
                }

                labelText.setText(works.user.tag.name);
            } else {
                labelText.setVisibility(View.GONE);
            }
        }

        timeText.setText(works.lastUpdate);

        if (works.liked) {
            likeIcon.setImageResource(R.drawable.icon_wuse_h);
        } else {

            likeIcon.setImageResource(R.drawable.icon_wuse);
        }
        timeText.setText(works.lastUpdate);

        // 配图
        FrescoUtils.loadImageWithSize(picView, works.mainWorksUrl, screenWidth);

        // The liked-by row is filled only when the users list is non-empty, with a horizontal
        // layout manager and avatar adapter rebuilt on each call.
        if (works.users!= null && works.users.size() > 0) {
            likeUserLayout.setVisibility(View.VISIBLE);
            likePersonText.setText(works.likeCount+"人喜欢了：");
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            likePersonList.setLayoutManager(linearLayoutManager);
            likePersonList.setAdapter(new LikeHeadAdapter(this, works.users));
        }

        // Marks haveLine on product images so that only a product directly after another product
        // gets a line. Example: extTypes [PRODUCT, PRODUCT, TEXT, PRODUCT] give haveLine false,
        // true, unchanged, false, and foundBuyable ends true because at least one PRODUCT exists.
        boolean foundBuyable = false;
        if (works.images != null && works.images.size() > 0) {
            boolean productBefore = false;
            for (int i=0; i<works.images.size(); i++) {
                if (!StringUtils.isEmpty(works.images.get(i).extType) && works.images.get(i).extType.equals("PRODUCT")) {
                    if (productBefore) {
                        works.images.get(i).haveLine = true;
                    } else {
                        works.images.get(i).haveLine = false;
                    }
                    productBefore = true;
                    foundBuyable = true;
                } else {
                    productBefore = false;
                }
            }
            picListView.setVisibility(View.VISIBLE);
            picListView.setAdapter(new WorksImageAdapter(this, works.images));
        }

        // 购买按钮
        if (foundBuyable) {
            buyLayout.setVisibility(View.VISIBLE);
        } else {
            buyLayout.setVisibility(View.GONE);
        }

        headView.setOnClickListener(new PersonCenterClickListener(this, works.user.userId));
        authorText.setOnClickListener(new PersonCenterClickListener(this, works.user.userId));

        showLabels(works.labels);

        // The three counters are rewritten from the new works; onCommentListAction and
        // onCommentAction later overwrite the comment figures.
        commentCountText.setText("评论（" + works.commentCount + "）");

        likeCountText.setText(works.likeCount+"");
        commentNumText.setText(works.commentCount+"");
        shareCountText.setText(works.shareCount+"");
    }

    /**
     * Clears the label area, then adds one CustomViewGrop holding an inflated tag view per label,
     * each shown as "#" plus workslabelName with its own click listener. labels must not be null;
     * an empty list leaves an empty container. Padding is in pixels and setTextSize(12) is in sp.
     */
    private void showLabels(ArrayList<Works.Label> labels) {
        labelLayout.removeAllViews();
        CustomViewGrop layout = new CustomViewGrop(this, 0, 0);
        for (final Works.Label s : labels) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_creative_tag, null);
            TextView tagName = (TextView) view.findViewById(R.id.tv_creative_tag);
            tagName.setTextColor(getResources().getColor(R.color.color_grey_7f7f7f));
            tagName.setText("#" + s.workslabelName);
            tagName.setPadding(0, 16, 16, 0);
            tagName.setGravity(Gravity.CENTER);
            tagName.setTextSize(12);
            tagName.setOnClickListener(new SpecialDetailTagClickListener(this, s));
            layout.addView(view);
        }
        labelLayout.addView(layout);
    }

    /**
     * Applies a comment page only when both extId and extType match this SPECIAL item. Both the
     * list and the "more" link are hidden first, then shown as needed. Example: totalCount 12
     * shows the list, sets both counters to 12 and shows "more"; totalCount 0 leaves both hidden.
     */
    @Override
    public void onCommentListAction(CommentPage page) {
        if (page.extId != worksId) {
            // not my event
            return;
        }
        if (!page.extType.equals("SPECIAL")) {
            // not my event
            return;
        }
        commentListLayout.setVisibility(View.GONE);
        commentMoreText.setVisibility(View.GONE);
        if (page.totalCount > 0) {
            commentListLayout.setVisibility(View.VISIBLE);
            works.commentCount = page.totalCount;

            commentNumText.setText(works.commentCount+"");
            commentCountText.setText("评论（" + works.commentCount + "）");
        }

        if (page.totalCount >= 8) {
            commentMoreText.setVisibility(View.VISIBLE);
        }

        // works.comments now refers to the page's list, which onCommentAction, onModelAction and
        // onCommentDelete then edit in place.
        works.comments = page.comments;
        commentListView.setAdapter(new DetailCommentAdapter(this, works.comments));
        // The item click listener gets the page object as well as the activity, so it can act on
        // the page that produced these rows.
        commentListView.setOnItemClickListener(new SpecialDetailCommentClickListener(this, page));
        commentListView.setOnItemLongClickListener(new SpecialDetailCommentLongClickListener(this));
    }

    /**
     * Hides the keyboard, then opens a small focusable popup with copy and delete entries anchored
     * to the long-pressed row.
     */
    final void showCommentMenu(View relativeLayout, Comment comment) {
        InputMethodManager inputManager = (InputMethodManager) SpecialDetailActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(relativeLayout.getWindowToken(), 0);

        View view = LayoutInflater.from(this).inflate(R.layout.item_comment_setting, null);
        settingPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        settingPopup.setContentView(view);
        settingPopup.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        settingPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        settingPopup.setFocusable(true);

        TextView copy = (TextView) view.findViewById(R.id.tv_comment_copy);
        TextView del = (TextView) view.findViewById(R.id.tv_comment_del);
        View line = view.findViewById(R.id.line);

        // Delete and its divider appear only for a logged-in user whose userId equals the
        // comment's createBy; everyone else sees copy alone.
        if (AppConfig.isLogin && AppContext.getInstance().currentUser.userId
                == comment.createBy) {
            del.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            del.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        copy.setOnClickListener(new SpecialDetailCopyCommentListener(this, comment));
        del.setOnClickListener(new SpecialDetailDeleteCommentListener(this, comment));

        // The popup drops half a screen width to the right and is lifted by the row height plus 48
        // dp (via StringUtils.dpToPx), so it sits over the row rather than below it; a 120 px row
        // and a 96 px conversion give a y offset of -216.
        int i = getWindowManager().getDefaultDisplay().getWidth() / 2;
        // A non-null background lets a PopupWindow be dismissed by touches outside it on older
        // Android versions.
        settingPopup.setBackgroundDrawable(new BitmapDrawable());
        settingPopup.setAnimationStyle(R.style.PopupAnimation);
        settingPopup.showAsDropDown(relativeLayout, i, -(relativeLayout.getMeasuredHeight() + StringUtils.dpToPx(this, 48)));
    }

    /**
     * Opens the full-screen comment editor over the title bar and brings up the keyboard; it does
     * nothing until the detail has loaded.
     */
    final void showCommentInput() {
        if (!worksLoaded) {
            // 详情页面还未加载
            return;
        }

        InputMethodManager inputManager = (InputMethodManager) SpecialDetailActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        View view = LayoutInflater.from(this).inflate(R.layout.layout_write_comment, null);
        commentPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        commentPopup.setContentView(view);
        commentPopup.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        commentInput = (EditText) view.findViewById(R.id.et_comment);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.lay_comment);
        TextView send = (TextView) view.findViewById(R.id.tv_send);
        ImageView close = (ImageView) view.findViewById(R.id.iv_close);

        commentPopup.setBackgroundDrawable(new BitmapDrawable());
        commentPopup.showAtLocation(titleLayout, 4, 0, 0);
        // The dismiss listener is attached after showing, so the popup's end is handled by
        // SpecialDetailDismissListener whichever way it closes.
        commentPopup.setOnDismissListener(new SpecialDetailDismissListener(this));

        // replyIndex must be a valid index into works.comments here; the prefix uses that
        // comment's comment_per and the cursor is moved to the end so typing follows it.
        if (replyIndex >= 0) {
            commentInput.setText("回复" + works.comments.get(replyIndex).comment_per + ":");
            commentInput.setFocusable(true);
            commentInput.setSelection(commentInput.getText().length());
        }

        commentInput.setOnKeyListener(new SpecialDetailKeyListener(this));
        send.setOnClickListener(new SpecialDetailSendCommentListener(this));
        close.setOnClickListener(new SpecialDetailLayoutClickListener(this, layout));
        // The panel slides in with comment_anim_in; the close listener is given the same layout,
        // and animateOut plays the matching out animation.
        layout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.comment_anim_in));
    }

    /**
     * Plays comment_anim_out on the given view and hands completion to
     * SpecialDetailAnimationListener; the listener is set after start but before the animation can
     * finish on the main thread.
     */
    final void animateOut(View view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.comment_anim_out);
        view.startAnimation(animation);
        animation.setAnimationListener(new SpecialDetailAnimationListener(this));
    }

    /**
     * Inserts a newly posted comment at the top while keeping at most eight. Example: with 8
     * comments, index 7 is removed and the new one added, leaving 8 and the "more" link shown;
     * with 5 comments the list grows to 6. works.comments must already be non-null.
     */
    @Override
    public void onCommentAction(Comment comment) {
        if (works.worksId != comment.extId) {
            // Not my event
            return;
        }
        if (!comment.extType.equals(works.worksType)) {
            // Not my event
            return;
        }

        if (works.comments.size() >= 8) {
            works.comments.remove(7);
        }
        works.comments.add(0, comment);

        if (works.comments.size() >= 8) {
            commentMoreText.setVisibility(View.VISIBLE);
        }
        commentListLayout.setVisibility(View.VISIBLE);
        commentListView.setAdapter(new DetailCommentAdapter(this, works.comments));

        // The total is bumped locally instead of being refetched, so both counters change at once.
        works.commentCount += 1;

        commentNumText.setText(works.commentCount+"");
        commentCountText.setText("评论（" + works.commentCount + "）");
    }

    /**
     * Closes any open comment editor after a login refresh.
     */
    @Override
    public void onRefresh() {
        if (commentPopup != null) {
            commentPopup.dismiss();
        }
    }

    /**
     * Re-enables the buy button logic by clearing the pending-request flag.
     */
    @Override
    public void clearBuyRequest() {
        buyRequested = false;
    }

    /**
     * type carries a comment id; the matching comment is marked liked and its count raised by one.
     * A comment already liked is skipped, so a repeated event does not count twice. The adapter is
     * rebuilt after each change.
     */
    @Override
    public void onModelAction(FilterOption type) {
        if (works.comments != null && works.comments.size() > 0) {
            for (int i=0; i<works.comments.size(); i++){
                if (works.comments.get(i).comment_id == type.type && !works.comments.get(i).liked) {
                    works.comments.get(i).liked = true;
                    works.comments.get(i).likeCount += 1;
                    commentListView.setAdapter(new DetailCommentAdapter(this, works.comments));
                }
            }
        }
    }

    /**
     * Applies a like on the works itself when both id (in type) and worksType (in name) match. The
     * liked flag makes a repeat event a no-op; otherwise the count rises, the icon switches and
     * the current user is put first in the avatar row. works.users must be non-null.
     */
    @Override
    public void onModelCollect(FilterOption filterOption) {
        if (works.worksId == filterOption.type &&
                filterOption.name.equals(works.worksType)) {
            if (!works.liked) {
                works.liked = true;
                works.likeCount += 1;
                likeCountText.setText(String.valueOf(works.likeCount));
                likeUserLayout.setVisibility(View.VISIBLE);
                likePersonText.setText(works.likeCount +"人喜欢了：");
                likeIcon.setImageResource(R.drawable.icon_wuse_h);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                likePersonList.setLayoutManager(linearLayoutManager);
                works.users.add(0, AppContext.getInstance().currentUser);
                likePersonList.setAdapter(new LikeHeadAdapter(this, works.users));
            }
        }
    }

    /**
     * Shows related works only for this worksId with type SPECIAL, replacing hotTopics and its
     * adapter.
     */
    @Override
    public void showHotTopics(WorksPage worksPage) {
        if (worksPage.worksId != worksId) {
            // not my event
            return;
        }
        if (!worksPage.worksType.equals("SPECIAL")) {
            // not my event
            return;
        }
        hotTopicLayout.setVisibility(View.VISIBLE);
        hotTopics = worksPage.works;
        hotTopicListView.setAdapter(new RelatedWorksAdapter(this, hotTopics));
        hotTopicListView.setOnItemClickListener(new SpecialDetailWorksClickListener(this));
    }

    /**
     * Records that the works was favorited; showSettingMenu reads this flag to hide the collect
     * entry.
     */
    @Override
    public void onWorksAction(Works works) {
        if (this.works.worksId != works.worksId) {
            return;
        }
        if (!this.works.worksType.equals(works.worksType)) {
            return;
        }

        this.works.favorited = true;
    }

    /**
     * Clears the favorited flag for a matching works so the collect entry shows again.
     */
    @Override
    public void onWorksCollect(Works works) {
        if (this.works.worksId != works.worksId) {
            return;
        }
        if (!this.works.worksType.equals(works.worksType)) {
            return;
        }

        this.works.favorited = false;
    }

    /**
     * Removes the first comment whose comment_id matches and decrements the count; break stops
     * after one removal, and an id that is not found changes nothing.
     */
    @Override
    public void onCommentDelete(Comment comment) {
        if (worksId != comment.extId) {
            return;
        }
        if (!comment.extType.equals(works.worksType)) {
            return;
        }

        for (int i=0; i<works.comments.size(); i++) {
            if (works.comments.get(i).comment_id == comment.comment_id) {
                works.comments.remove(i);
                commentListView.setAdapter(new DetailCommentAdapter(this, works.comments));
                works.commentCount -= 1;

                commentNumText.setText(works.commentCount+"");
                commentCountText.setText("评论（" + works.commentCount + "）");
                break;
            }
        }
    }

    /**
     * Raises the share count for a matching works and updates only the share counter.
     */
    @Override
    public void onWorksShare(Works works) {
        if (this.works.worksId != works.worksId) {
            return;
        }
        if (!this.works.worksType.equals(works.worksType)) {
            return;
        }

        this.works.shareCount += 1;
        shareCountText.setText(""+this.works.shareCount);
    }

    /**
     * Unregisters the three handlers created in onCreate so they stop calling back into this
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        worksPresenter.unregisterTeardown();
        commentPresenter.unregisterComments();
        loginRefreshHandler.unregisterCleanup();
        LogUtils.info(TAG, "onDestroy");
    }

    /**
     * One click dispatcher for the toolbar and bottom bar; like, comment and buy send a logged-out
     * user to LoginActivity and stop there.
     */
    @OnClick({R.id.iv_back, R.id.iv_setting, R.id.lay_comment_num, R.id.lay_share_num, R.id.btn_buy, R.id.tv_commnet_more,
            R.id.lay_like_num})
    public void back(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_setting:
                showSettingMenu();
                break;
            case R.id.lay_like_num:
                if (!AppConfig.isLogin) {
                    startActivity(new Intent(this, LoginActivity.class));
                    break;
                }

                // The like request goes out only when not yet liked; the UI changes later in
                // onModelCollect when the result arrives.
                if (works.liked) {//已经点赞
                    Toast.makeText(this, "已点赞", Toast.LENGTH_LONG).show();
                }else  {
                    // The id goes in type and the worksType in name, the same fields
                    // onModelCollect compares.
                    FilterOption r = new FilterOption();
                    r.type = works.worksId;
                    r.name = works.worksType;
                    AppContext.getInstance().homemvpService.addLike(r);
                }
                break;
            case R.id.lay_comment_num:
                if (!AppConfig.isLogin) {
                    startActivity(new Intent(this, LoginActivity.class));
                    break;
                }
                // With a loaded item that has comments, opens the full comment list; otherwise
                // opens the editor, which itself returns early if the detail is not yet loaded.
                if (worksLoaded && works.commentCount > 0) {
                    Intent intent = new Intent(this, WorksCommentListAcitvity.class);
                    intent.putExtra("worksId", works.worksId);
                    intent.putExtra("worksType", works.worksType);
                    startActivity(intent);
                } else {
                    showCommentInput();
                }
                break;
            case R.id.lay_share_num:
                // Share is skipped when shareLink is blank.
                if (!StringUtils.isBlank(works.shareLink)) {
                    StringUtils.shareWorks(this, works);
                }
                break;
            case R.id.btn_buy:
                if (!AppConfig.isLogin) {
                    startActivity(new Intent(this, LoginActivity.class));
                    break;
                }
                // Sends buySpecial once when a PRODUCT image exists and no request is pending;
                // buyRequested stays true until clearBuyRequest.
                if (!buyRequested && works.images != null && works.images.size() > 0) {
                    for (int i=0; i<works.images.size(); i++){
                        //添加购物车
                        if (!StringUtils.isEmpty(works.images.get(i).extType) && works.images.get(i).extType.equals("PRODUCT")){
                            AppContext.getInstance().homemvpService.buySpecial(worksId);
                            buyRequested = true;
                            break;
                        }
                    }
                }
                break;
            // Opens the full comment list using the intent's worksId and the fixed SPECIAL type,
            // so it works even before the detail loads.
            case R.id.tv_commnet_more:
                Intent intent2 = new Intent(this, WorksCommentListAcitvity.class);
                intent2.putExtra("worksId", worksId);
                intent2.putExtra("worksType", "SPECIAL");
                startActivity(intent2);
                break;
        }
    }

    /**
     * Opens the full-screen settings sheet once the detail has loaded; the collect entry is hidden
     * when works.favorited is true. Each entry and the background layout get their own listener.
     */
    private void showSettingMenu() {
        if (!worksLoaded) {
            // 详情页面还未加载
            return;
        }

        View view = LayoutInflater.from(this).inflate(R.layout.layout_homepage_setting, null);
        settingPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        settingPopup.setContentView(view);

        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layout_setting);
        TextView collect = (TextView) view.findViewById(R.id.tv_setting_collect);
        TextView copy = (TextView) view.findViewById(R.id.tv_setting_reproduction);
        TextView accuse = (TextView) view.findViewById(R.id.tv_setting_accuse);
        TextView delete = (TextView) view.findViewById(R.id.tv_setting_del);
        TextView cancel = (TextView) view.findViewById(R.id.tv_setting_cancel);

        if (works.favorited) {
            collect.setVisibility(View.GONE);
        } else {
            collect.setVisibility(View.VISIBLE);
        }

        collect.setOnClickListener(new SpecialDetailShareListener(this));
        copy.setOnClickListener(new SpecialDetailCopyLinkListener(this));
        accuse.setOnClickListener(new SpecialDetailLikeListener(this));
        delete.setOnClickListener(new SpecialDetailHideShareDialogListener(this));
        cancel.setOnClickListener(new SpecialDetailHideCommentDialogListener(this));
        layout.setOnClickListener(new SpecialDetailHideReportDialogListener(this));

        settingPopup.setAnimationStyle(R.style.PopupAnimation);
        settingPopup.setBackgroundDrawable(new BitmapDrawable());
        settingPopup.showAtLocation(titleLayout, 4, 0, 0);
    }

    /**
     * Opens a full-screen sheet listing the accuse_reason string array; item taps go to
     * SpecialDetailAccuseClickListener, while cancel and the background each have their own
     * listener.
     */
    final void showAccuseMenu() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_homepage_accuse, null);
        accusePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        accusePopup.setContentView(view);

        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layout_accuse);
        ListView list = (ListView) view.findViewById(R.id.list_accuse);
        TextView cancle = (TextView) view.findViewById(R.id.tv_accuse_cancel);
        cancle.setOnClickListener(new SpecialDetailHideMenuDialogListener(this));
        layout.setOnClickListener(new SpecialDetailHideOptionsDialogListener(this));
        list.setAdapter(new ArrayAdapter<String>(this, R.layout.item_accuse_reason, R.id.tv_accuse_reason, getResources().getStringArray(R.array.accuse_reason)));
        list.setOnItemClickListener(new SpecialDetailAccuseClickListener(this));

        accusePopup.setAnimationStyle(R.style.PopupAnimation);
        accusePopup.setBackgroundDrawable(new BitmapDrawable());
        accusePopup.showAtLocation(titleLayout, 4, 0, 0);
    }


    /**
     * Does nothing, so an empty result leaves the current views as they are.
     */
    @Override
    public void onEmpty() {

    }

    /**
     * Opens the shopping cart screen.
     */
    @Override
    public void openShoppingCart() {
        startActivity(new Intent(this, ShoppingCartActivity.class));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Passes every activity result to UmengHelper after the base class has handled it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UmengHelper.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Repeats the three requests of requestSpecialData for the same worksId without resetting the
     * titles; the reused commentRequest is set back to page 0, and showWorks keeps the comments
     * already loaded.
     */
    @Override
    public void refreshData() {
        WorksPage request = new WorksPage();
        request.worksId = worksId;
        request.worksType = "SPECIAL";
        AppContext.getInstance().homemvpService.fetchCareSpecial(request);
        AppContext.getInstance().homemvpService.fetchSpecialDetail(worksId);
        commentRequest.pageSize = 8;
        commentRequest.pageIndex = 0;
        commentRequest.extId = worksId;
        commentRequest.extType = "SPECIAL";
        AppContext.getInstance().homemvpService.fetchWorksComment(commentRequest);
    }
}
