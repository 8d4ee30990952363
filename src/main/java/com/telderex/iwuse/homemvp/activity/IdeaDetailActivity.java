/*
 * Shows the detail page of one idea: its author, pictures, text, labels, like avatars, the first
 * page of comments and a list of related works, all keyed by the worksId taken from the launching
 * intent. onCreate binds the views, builds three helpers and fires three service requests, and the
 * results are applied through the IdeaDetailView callbacks. Each of those callbacks compares the
 * incoming id and type with this page's before touching any view. The callbacks and the click
 * handlers share the mutable work object, updating its comment list, counts and like and favourite
 * flags in place. refreshData reruns the same requests, and onDestroy unregisters the three
 * helpers built in onCreate.
 */
package com.telderex.iwuse.homemvp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.UmengHelper;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.widget.CreativeProductListView;
import com.telderex.iwuse.common.widget.CustomViewGrop;
import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.home.model.CommentPage;
import com.telderex.iwuse.homemvp.model.FilterOption;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.homemvp.model.WorksPage;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;
import adapter.DetailCommentAdapter;
import adapter.LikeHeadAdapter;
import adapter.RelatedWorksAdapter;
import presenter.CleanupActions;
import presenter.CommentActionHandler;
import presenter.CommentActions;
import presenter.LifecycleActions;
import presenter.IdeaDetailEventHandler;
import presenter.LoginRefreshHandler;
import productclicks.ProductClickListener;
import app.useravatar.PersonCenterClickListener;
import inject.ViewInjector;

import java.util.ArrayList;

/**
 * Many listener objects below are constructed with this activity and are not imported, so they sit
 * in this package; that is how they can reach the package-private popups, commentEdit, replyIndex
 * and the final show and animate methods.
 */
public class IdeaDetailActivity
        extends BaseActivity
        implements IdeaDetailView, LoginRefreshView, ChosenListEventListener
{

    //入参
    int worksId;


    //喜欢人数
    @ViewInject(R.id.tv_like_person)
    private TextView likePersonText;

    //点赞用户列表
    @ViewInject(R.id.rv_like_person)
    private RecyclerView likePersonList;

    //评论列表布局
    @ViewInject(R.id.lay_comment_list)
    private LinearLayout commentListLayout;

    //进入评论列表
    @ViewInject(R.id.tv_commnet_more)
    private TextView commentMoreText;

    //评论数量
    @ViewInject(R.id.tv_commentlist_num)
    private TextView commentListNumText;

    //评论列表
    @ViewInject(R.id.lv_comment_list)
    private CreativeProductListView commentListView;

    //热门话题列表
    @ViewInject(R.id.lay_hot_topic_list)
    private LinearLayout hotTopicLayout;

    //热门话题
    @ViewInject(R.id.tv_hot_topic_list)
    private TextView hotTopicMoreText;

    //热门话题列表
    @ViewInject(R.id.lv_hot_topic_list)
    private CreativeProductListView hotTopicListView;

    /**
     * Built in onCreate around this activity and released in onDestroy through
     * unregisterLifecycle.
     */
    private LifecycleActions presenter;

    /**
     * Built in onCreate around this activity and released in onDestroy through unregisterComments.
     */
    CommentActions shareHelper;

    /**
     * Built in onCreate around this activity and released in onDestroy through unregisterCleanup.
     */
    private CleanupActions loginRefreshHandler;

    /**
     * Display width in pixels, read once in onCreate. onWorksLoaded derives the picture area
     * height from it at a 280:375 ratio; for example, 1080 px gives 1080 * 280 / 375 = 806 after
     * integer division.
     */
    int screenWidth;

    /**
     * Comment input popup, recreated by each showCommentInput call; onRefresh dismisses it when
     * one exists.
     */
    PopupWindow writeCommentPopup;
    EditText commentEdit;
    /**
     * Shared by the comment long-press menu and the work settings menu; opening either one
     * replaces the reference held here.
     */
    PopupWindow settingPopup;
    /**
     * Report popup, recreated by each showAccuseMenu call.
     */
    PopupWindow accusePopup;

    @ViewInject(R.id.lay_like_num)
    public LinearLayout likeNumLayout;

    //点赞数量
    @ViewInject(R.id.tv_like_num)
    public TextView likeNumText;

    @ViewInject(R.id.iv_like_num)
    public ImageView likeIcon;

    @ViewInject(R.id.lay_comment_num)
    public LinearLayout commentNumLayout;

    //评论数量
    @ViewInject(R.id.tv_comment_num)
    public TextView commentNumText;

    //分享数量布局
    @ViewInject(R.id.lay_share_num)
    public LinearLayout shareNumLayout;

    //分享数量
    @ViewInject(R.id.tv_share_num)
    public TextView shareNumText;

    //推荐布局
    @ViewInject(R.id.lay_recommend_product)
    public LinearLayout recommendLayout;

    //推荐描述
    @ViewInject(R.id.tv_recommend_product)
    public TextView recommendText;

    @ViewInject(R.id.tv_title)
    private TextView titleText;

    @ViewInject(R.id.iv_setting)
    private ImageView settingIcon;

    //标题栏
    @ViewInject(R.id.lay_title)
    private RelativeLayout titleLayout;

    //内容布局
    @ViewInject(R.id.lay_body)
    private LinearLayout bodyLayout;

    //图片容器
    @ViewInject(R.id.fl_pager)
    private FrameLayout pagerLayout;

    //ImagePager
    @ViewInject(R.id.pic_pager)
    private ViewPager picPager;

    //图片数量
    @ViewInject(R.id.tv_pic_num)
    TextView picNumText;

    //头像
    @ViewInject(R.id.iv_head)
    private SimpleDraweeView headImage;

    //作者
    @ViewInject(R.id.tv_author)
    private TextView authorText;

    // 标签
    @ViewInject(R.id.tv_lable)
    private TextView labelText;

    //日期
    @ViewInject(R.id.tv_time)
    private TextView timeText;

    @ViewInject(R.id.tv_content)
    private TextView contentText;
    @ViewInject(R.id.ll_label)
    private LinearLayout labelLayout;

    //喜欢人
    @ViewInject(R.id.lay_like_user)
    private LinearLayout likeUserLayout;

    /**
     * Starts as an empty Works so that callbacks arriving before the details, such as the comment
     * page, have an object to store into. onWorksLoaded replaces it with the loaded one.
     */
    Works work = new Works();

    ArrayList<Works> relatedWorks = new ArrayList<Works>();
    /**
     * Reused for every comment fetch; loadWorksData and refreshData reset it to the first page of
     * 8 for this idea.
     */
    CommentPage commentRequest = new CommentPage();

    boolean loadPending = false;
    /**
     * Set to true by the first matching onWorksLoaded and never reset here. It gates the comment
     * input popup and opening the full list from the comment count button.
     */
    private boolean dataLoaded = false;
    /**
     * Index into work.comments of the comment being replied to. -1 means a plain comment; any
     * value of 0 or more makes showCommentInput prefill a reply prefix, so it must stay below the
     * list's size.
     */
    int replyIndex = -1;
    String text = "";

    private boolean hidden = false;

    @Override
    //创建页面
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_works_detail);
        LogUtils.info(TAG, "onCreate");
        // Injection must run before any annotated view field is used, starting with settingIcon
        // just below.
        ViewInjector.inject(this);

        settingIcon.setVisibility(View.VISIBLE);

        //获得入参
        worksId = getIntent().getIntExtra("worksId", 0);

        presenter = new IdeaDetailEventHandler(this);
        shareHelper = new CommentActionHandler(this);
        loginRefreshHandler = new LoginRefreshHandler(this);

        //DisPlay width
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();

        // The requests depend on worksId, so this runs last, after the intent extra has been read
        // (0 when absent) and the helpers are in place.
        loadWorksData();
    }

    /**
     * 加载作品数据
     */
    private void loadWorksData()
    {

        // Sets the fixed titles, then issues the related-works, detail and first-comment-page
        // requests. Nothing is returned here; each result is applied by its own callback whenever
        // it arrives, in any order.
        titleText.setText("创意详情");
        hotTopicMoreText.setText("更多创意");

        WorksPage worksPage = new WorksPage();
        worksPage.worksId = worksId;
        worksPage.worksType = "IDEA";
        AppContext.getInstance().homemvpService.fetchCareIdea(worksPage);
        AppContext.getInstance().homemvpService.fetchIdeaDetail(worksId);

        //评论分页
        commentRequest.pageSize = 8;
        // Page 0 with a page size of 8 matches the limit of 8 that onCommentListAction and
        // onCommentAction apply to the inline list.
        commentRequest.pageIndex = 0;
        commentRequest.extId = worksId;
        commentRequest.extType = "IDEA";
        AppContext.getInstance().homemvpService.fetchWorksComment(commentRequest);

    }

    /**
     * 读取作品详情完成
     *
     * @param works
     */
    @Override
    public void onWorksLoaded(Works works)
    {

        // Details for any other works id are ignored. If onCommentListAction already stored
        // comments, they and their count are carried into the new object so the later detail
        // result does not undo them. For example, a comment page with a total of 3 arriving first
        // keeps its rows and a count of 3.
        if (works.worksId == worksId)
        {
            if (work.comments != null && work.comments.size() > 0)
            {
                works.comments = work.comments;
                works.commentCount = work.commentCount;
            }
            work = works;
            dataLoaded = true;
            //头像
            FrescoUtils.loadThumbnail(headImage, work.user.headImg, 1);
            // work.user, work.images and work.labels are dereferenced without checks in this
            // method, so the details must carry all three.
            authorText.setText(work.user.nickName);

            if (work.user.tag != null && !StringUtils.isEmpty(work.user.tag.name))
            {
                labelText.setVisibility(View.VISIBLE);
                // Tags whose extType is EMPLOYLABEL get the system background with white text.
                // Every other named tag gets the ordinary style, and a missing or unnamed tag
                // hides the label.
                if (!StringUtils.isEmpty(work.user.tag.extType) && work.user.tag.extType.equals("EMPLOYLABEL"))
                {
                    labelText.setBackgroundResource(R.drawable.user_tag_bg_system);
                    labelText.setTextColor(getResources().getColor(R.color.white));
                } else
                {
                    labelText.setBackgroundResource(R.drawable.user_tag_bg);
                    labelText.setTextColor(getResources().getColor(R.color.color_gray_595d5f));
                }
                labelText.setText(work.user.tag.name);
            } else
            {
                labelText.setVisibility(View.GONE);
            }
            //点赞的状态
            if (work.liked)
            {
                likeIcon.setImageResource(R.drawable.icon_wuse_h);
            } else
            {
                likeIcon.setImageResource(R.drawable.icon_wuse);
            }

            timeText.setText(work.lastUpdate);
            // Web URLs in the description become links, and the LinkMovementMethod set after the
            // text makes those links respond to taps.
            contentText.setAutoLinkMask(Linkify.WEB_URLS);
            contentText.setText(work.workDesc);
            if (StringUtils.isEmpty(work.workDesc))
            {
                contentText.setVisibility(View.GONE);
            } else
            {
                contentText.setVisibility(View.VISIBLE);
            }
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
            likeNumText.setText(work.likeCount + "");
            shareNumText.setText(work.shareCount + "");
            // This count comes from the details. onCommentListAction overwrites it when its page
            // reports a positive total.
            commentListNumText.setText("评论（" + work.commentCount + "）");
            commentNumText.setText(work.commentCount + "");

            //关联产品
            if (work.productId > 0)
            {
                // A positive productId shows the recommended product row, which opens that product
                // on click; zero or a negative value hides the row.
                recommendLayout.setVisibility(View.VISIBLE);
                recommendText.setText(work.title);
                recommendLayout.setOnClickListener(new ProductClickListener(this, work.productId));
            } else
            {
                recommendLayout.setVisibility(View.GONE);
            }

            // Like avatars are shown only when the list has entries. Otherwise the layout's
            // visibility is left as it is, and onModelCollect can reveal it later.
            if (work.users != null && work.users.size() > 0)
            {
                likeUserLayout.setVisibility(View.VISIBLE);
                likePersonText.setText(work.likeCount + "人喜欢了：");
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                likePersonList.setLayoutManager(layoutManager);
                LikeHeadAdapter likeHeadAdapter = new LikeHeadAdapter(this, work.users);
                likePersonList.setAdapter(likeHeadAdapter);
            }

            //图片布局
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 280 / 375);
            // The frame and the pager both get the same size: full width, and a height of 280/375
            // of the screen width.
            pagerLayout.setLayoutParams(params);
            FrameLayout.LayoutParams pagerParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 280 / 375);
            picPager.setLayoutParams(pagerParams);
            // The counter starts at the first image, for example 1/4 for four images. An empty
            // image list shows 1/0.
            picNumText.setText("1" + "/" + work.images.size());
            picPager.setAdapter(new IdeaImagePagerAdapter(this));
            picPager.setOnPageChangeListener(new IdeaDetailImagePageListener(this));

            headImage.setOnClickListener(new PersonCenterClickListener(this, work.user.userId));
            authorText.setOnClickListener(new PersonCenterClickListener(this, work.user.userId));

            // Labels are rebuilt on every matching detail load, including ones triggered by
            // refreshData.
            showLabels(work.labels);

        }

    }

    /**
     * Clears the previous tags first so that a repeat load does not duplicate them. It then
     * inflates one '#'-prefixed tag per label into a single CustomViewGrop and adds that group; an
     * empty list adds an empty group.
     */
    private void showLabels(final ArrayList<Works.Label> labels)
    {
        labelLayout.removeAllViews();
        CustomViewGrop tempGroupView = new CustomViewGrop(this, 0, 0);
        for (Works.Label tag : labels)
        {
            View v = LayoutInflater.from(this).inflate(R.layout.item_creative_tag, null);
            TextView tagText = (TextView) v.findViewById(R.id.tv_creative_tag);
            tagText.setTextColor(getResources().getColor(R.color.color_grey_7f7f7f));
            tagText.setText("#" + tag.workslabelName);
            // setPadding takes pixels and setTextSize with one argument takes sp, so the spacing
            // does not scale with density but the 12 sp text does.
            tagText.setPadding(0, 16, 16, 0);
            tagText.setGravity(Gravity.CENTER);
            tagText.setTextSize(12);
            tagText.setOnClickListener(new IdeaDetailTagClickListener(this, tag));
            tempGroupView.addView(v);
        }
        labelLayout.addView(tempGroupView);
    }

    /**
     * 显示评论列表
     *
     * @param commentPage
     */
    @Override
    public void onCommentListAction(CommentPage commentPage)
    {
        // Acts only on a page for this idea. The list and the more link are both hidden first,
        // then reopened by the total: 12 shows both, 5 shows only the list, and 0 leaves both
        // hidden and keeps the earlier comment count.
        if (commentPage.extId == worksId && commentPage.extType.equals("IDEA"))
        {
            commentListLayout.setVisibility(View.GONE);
            commentMoreText.setVisibility(View.GONE);
            if (commentPage.totalCount > 0)
            {
                commentListLayout.setVisibility(View.VISIBLE);
                work.commentCount = commentPage.totalCount;
                commentNumText.setText(work.commentCount + "");
                commentListNumText.setText("评论（" + work.commentCount + "）");
            }
            // The threshold of 8 equals the requested page size, so the more link appears once
            // there may be comments beyond the inline page.
            if (commentPage.totalCount >= 8)
            {
                commentMoreText.setVisibility(View.VISIBLE);

            }
            // The page's comments become the shared list that onCommentAction, onCommentDelete,
            // onModelAction and the reply prefill later read and modify.
            work.comments = commentPage.comments;
            //评论列表设置
            commentListView.setAdapter(new DetailCommentAdapter(this, work.comments));
            // The item click listener receives the page itself, and the long-click listener
            // receives only this activity.
            commentListView.setOnItemClickListener(new IdeaDetailCommentClickListener(this, commentPage));
            commentListView.setOnItemLongClickListener(new IdeaDetailCommentLongClickListener(this));
        }
    }


    /**
     * 评论的设置
     *
     * @param view    计算弹出窗口位置
     * @param comment 传入的评论对象
     */
    final void showCommentMenu(final View view, final Comment comment)
    {
        //隐藏软键盘
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard through the anchor's window token, then builds a small focusable
        // popup with copy and delete actions for one comment.
        im.hideSoftInputFromWindow(view.getWindowToken(), 0);

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View popupView = layoutInflater.inflate(R.layout.item_comment_setting, null);
        settingPopup = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        settingPopup.setContentView(popupView);
        settingPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        settingPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        settingPopup.setFocusable(true);
        // 设置每一项Listener
        TextView copyText = (TextView) popupView.findViewById(R.id.tv_comment_copy);
        TextView deleteText = (TextView) popupView.findViewById(R.id.tv_comment_del);
        View deleteLine = popupView.findViewById(R.id.line);

        // Delete is offered only when a user is logged in and is the comment's creator. Otherwise
        // both the delete button and its divider line are hidden.
        if (AppConfig.isLogin && AppContext.getInstance().currentUser.userId == comment.createBy)
        {
            deleteText.setVisibility(View.VISIBLE);
            deleteLine.setVisibility(View.VISIBLE);
        } else
        {
            deleteText.setVisibility(View.GONE);
            deleteLine.setVisibility(View.GONE);
        }

        copyText.setOnClickListener(new IdeaDetailCopyCommentListener(this, comment));

        deleteText.setOnClickListener(new IdeaDetailDeleteCommentListener(this, comment));

        int xOff = (getWindowManager().getDefaultDisplay().getWidth()) / 2;

        //设置窗口背景，否则setFocusable( true ) 不生效
        settingPopup.setBackgroundDrawable(new BitmapDrawable());
        settingPopup.setAnimationStyle(R.style.PopupAnimation);
        // The popup is shifted right by half the screen width and lifted by the anchor's measured
        // height plus 48dp in pixels. That places it over the anchor row instead of below it,
        // where showAsDropDown would otherwise put it.
        settingPopup.showAsDropDown(view, xOff, -(view.getMeasuredHeight() + StringUtils.dp2px(
                this, 48f)));

    }

    @Override
    public void onCommentAction(Comment comment)
    {
        // Acts only on comments for the loaded work, and needs work.comments set by an earlier
        // comment page. The inline list never grows past 8: with 8 rows the eighth is removed and
        // the new one goes on top, still 8; with 3 rows it grows to 4.
        if (work.worksId == comment.extId && comment.extType.equals(work.worksType))
        {
            //每次增加一行评论
            if (work.comments.size() >= 8)
            {
                work.comments.remove(7);
            }
            work.comments.add(0, comment);
            if (work.comments.size() >= 8)
            {
                // The more link appears once the inline list reaches 8 and is not hidden again
                // here.
                commentMoreText.setVisibility(View.VISIBLE);
            }
            commentListLayout.setVisibility(View.VISIBLE);
            commentListView.setAdapter(new DetailCommentAdapter(this, work.comments));

            // The total rises by one even when a row was dropped from the inline list, since the
            // dropped comment still exists.
            work.commentCount = work.commentCount + 1;
            commentNumText.setText(work.commentCount + "");
            commentListNumText.setText("评论（" + work.commentCount + "）");
        }

    }

    @Override
    public void onRelatedLoaded(WorksPage worksPage)
    {
        // A matching result shows the related section and replaces relatedWorks, which the adapter
        // and the item click listener then use.
        if (worksPage.worksId == worksId && worksPage.worksType.equals("IDEA"))
        {
            hotTopicLayout.setVisibility(View.VISIBLE);
            relatedWorks = worksPage.works;
            hotTopicListView.setAdapter(new RelatedWorksAdapter(this, relatedWorks));
            hotTopicListView.setOnItemClickListener(new IdeaDetailWorksClickListener(this));
        }
    }

    /**
     * 收藏创意
     *
     * @param works
     */
    @Override
    public void onWorksAction(Works works)
    {
        // Sets the favourite flag that showSettingMenu reads to hide its collect item.
        if (work.worksId == works.worksId && work.worksType.equals(works.worksType))
        {
            work.favorited = true;
        }
    }

    @Override
    public void onWorksCollect(Works works)
    {
        // Clears the favourite flag, so the next settings menu shows the collect item again.
        if (work.worksId == works.worksId && work.worksType.equals(works.worksType))
        {
            work.favorited = false;
        }
    }

    @Override
    public void onCommentDelete(Comment comment)
    {
        // Compares against worksId from the intent, not work.worksId. It removes the first comment
        // with the same id; the early return stops after one removal, and an unknown id changes
        // nothing, the count included.
        if (worksId == comment.extId && comment.extType.equals(work.worksType))
        {
            for (int i = 0; i < work.comments.size(); i++)
            {
                if (work.comments.get(i).comment_id == comment.comment_id)
                {
                    work.comments.remove(i);
                    commentListView.setAdapter(new DetailCommentAdapter(this, work.comments));

                    work.commentCount = work.commentCount - 1;
                    commentNumText.setText(work.commentCount + "");
                    commentListNumText.setText("评论（" + work.commentCount + "）");
                    return;
                }
            }
        }
    }

    @Override
    public void onWorksShare(Works works)
    {
        if (work.worksId == works.worksId && work.worksType.equals(works.worksType))
        {
            // Each matching share result raises the shown share count by one.
            work.shareCount = work.shareCount + 1;
            shareNumText.setText(work.shareCount + "");
        }
    }

    //页面可见
    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * 管理生命周期
     */
    @Override
    protected void onDestroy()
    {
        // Releases the three helpers created in onCreate, after the superclass call.
        super.onDestroy();
        presenter.unregisterLifecycle();
        shareHelper.unregisterComments();
        loginRefreshHandler.unregisterCleanup();
        LogUtils.info(TAG, "onDestroy");
    }

    /**
     * One click handler, bound to six ids through the xUtils OnClick annotation; it dispatches on
     * the clicked view's id.
     */
    @OnClick({R.id.iv_back, R.id.iv_setting, R.id.lay_like_num, R.id.lay_share_num, R.id.lay_comment_num, R.id.tv_commnet_more})
    public void back(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_setting:
                showSettingMenu();
                break;
            case R.id.lay_like_num:
                // Liking needs a login: without one, LoginActivity opens. An already liked work
                // only shows a toast. Otherwise an addLike request is sent, and its result is
                // applied in onModelCollect.
                if (!AppConfig.isLogin)
                {
                    Intent loginIntent = new Intent(IdeaDetailActivity.this, LoginActivity.class);
                    startActivity(loginIntent);
                } else
                {
                    if (work.liked)
                    {
                        Toast.makeText(IdeaDetailActivity.this, "已点赞", Toast.LENGTH_LONG).show();
                    } else
                    {
                        // The works id goes into type and the works type into name, the same two
                        // fields that onModelCollect compares.
                        FilterOption model = new FilterOption();
                        model.type = work.worksId;
                        model.name = work.worksType;
                        AppContext.getInstance().homemvpService.addLike(model);
                    }
                }
                break;

            case R.id.lay_share_num:
                // Sharing happens only when the loaded work has a non-blank share link, so nothing
                // happens before the details arrive.
                if (!StringUtils.isBlank(work.shareLink))
                {
                    StringUtils.shareWorks(this, work);
                }
                break;

            case R.id.lay_comment_num:
                // Commenting needs a login. After login, a loaded work with comments opens the
                // full comment list. Before the details load, or when there are no comments, the
                // input popup is requested instead, and it does nothing until dataLoaded is true.
                if (!AppConfig.isLogin)
                {
                    Intent loginIntent = new Intent(IdeaDetailActivity.this, LoginActivity.class);
                    startActivity(loginIntent);
                } else
                {
                    if (dataLoaded && work.commentCount > 0)
                    {
                        Intent intent = new Intent(IdeaDetailActivity.this, WorksCommentListAcitvity.class);
                        intent.putExtra("worksId", work.worksId);
                        intent.putExtra("worksType", work.worksType);
                        startActivity(intent);
                    } else
                    {
                        showCommentInput();

                    }
                }
                break;

            case R.id.tv_commnet_more:
                //进入评论详情
                Intent intent = new Intent(IdeaDetailActivity.this, WorksCommentListAcitvity.class);
                // Uses worksId and the fixed IDEA type instead of work fields, so this link works
                // whether or not the details have loaded.
                intent.putExtra("worksId", worksId);
                intent.putExtra("worksType", "IDEA");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 创意的设置
     */
    private void showSettingMenu()
    {
        // Builds a full-window popup with five items plus a background layout, each wired to a
        // listener constructed with this activity. The collect item is hidden when the work is
        // already a favourite.
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View popupView = layoutInflater.inflate(R.layout.layout_homepage_setting, null);
        settingPopup = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, true);
        settingPopup.setContentView(popupView);

        // 设置每一项Listener
        RelativeLayout layout = (RelativeLayout) popupView.findViewById(R.id.layout_setting);
        TextView collectText = (TextView) popupView.findViewById(R.id.tv_setting_collect);
        TextView reproductionText = (TextView) popupView.findViewById(R.id.tv_setting_reproduction);
        TextView accuseText = (TextView) popupView.findViewById(R.id.tv_setting_accuse);
        TextView deleteText = (TextView) popupView.findViewById(R.id.tv_setting_del);
        TextView cancelText = (TextView) popupView.findViewById(R.id.tv_setting_cancel);

        //已经收藏
        if (work.favorited)
        {
            collectText.setVisibility(View.GONE);
        } else
        {
            collectText.setVisibility(View.VISIBLE);
        }

        collectText.setOnClickListener(new IdeaDetailShareListener(this));

        reproductionText.setOnClickListener(new CopyIdeaLinkListener(this));

        accuseText.setOnClickListener(new IdeaDetailLoginOrShareClickListener(this));

        deleteText.setOnClickListener(new IdeaDetailMenuCancelClickListener(this));

        //关闭菜单
        cancelText.setOnClickListener(new IdeaDetailMenuDismissClickListener(this));

        layout.setOnClickListener(new IdeaDetailShareCancelClickListener(this));

        settingPopup.setAnimationStyle(R.style.PopupAnimation);
        settingPopup.setBackgroundDrawable(new BitmapDrawable());
        // The popup fills the window through its MATCH_PARENT size and is shown in the window that
        // holds the title bar.
        settingPopup.showAtLocation(titleLayout, 4, 0, 0);
    }

    /**
     * 举报
     */
    final void showAccuseMenu()
    {
        // initialize pop up window
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Builds a full-window report popup whose list shows the strings of R.array.accuse_reason,
        // one per item_accuse_reason row. A chosen row goes to the reason listener, and the cancel
        // text and the background layout each get their own listener.
        View popupView = layoutInflater.inflate(R.layout.layout_homepage_accuse, null);
        accusePopup = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, true);
        accusePopup.setContentView(popupView);
        // 设置每一项Listener
        RelativeLayout layout = (RelativeLayout) popupView.findViewById(R.id.layout_accuse);
        ListView listView = (ListView) popupView.findViewById(R.id.list_accuse);
        TextView cancelText = (TextView) popupView.findViewById(R.id.tv_accuse_cancel);

        cancelText.setOnClickListener(new IdeaDetailReportCancelClickListener(this));

        layout.setOnClickListener(new IdeaDetailReportDismissClickListener(this));

        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.item_accuse_reason,
                R.id.tv_accuse_reason, getResources().getStringArray(R.array.accuse_reason)));
        listView.setOnItemClickListener(new IdeaDetailReportReasonItemListener(this));

        // show popup window
        accusePopup.setAnimationStyle(R.style.PopupAnimation);
        accusePopup.setBackgroundDrawable(new BitmapDrawable());
        accusePopup.showAtLocation(titleLayout, 4, 0, 0);
    }

    /**
     * 响应评论输入事件
     */
    final void showCommentInput()
    {
        if (dataLoaded)
        {//如果提前点击评论按钮，会出现崩溃现象
            // 切换软键盘
            InputMethodManager im = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Toggles the soft keyboard so that it shows along with the input box.
            im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            // initialize pop up window
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View popupView = layoutInflater.inflate(R.layout.layout_write_comment, null);
            writeCommentPopup = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT, true);
            writeCommentPopup.setContentView(popupView);
            writeCommentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            writeCommentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            commentEdit = (EditText) popupView.findViewById(R.id.et_comment);
            RelativeLayout layout = (RelativeLayout) popupView.findViewById(R.id.lay_comment);
            TextView sendMsg = (TextView) popupView.findViewById(R.id.tv_send);
            ImageView remove = (ImageView) popupView.findViewById(R.id.iv_close);

            writeCommentPopup.setBackgroundDrawable(new BitmapDrawable());
            // The dismiss listener is attached right after showing, and the slide-in animation on
            // the inner layout is started last.
            writeCommentPopup.showAtLocation(titleLayout, 4, 0, 0);

            writeCommentPopup.setOnDismissListener(new IdeaDetailPopupDismissListener(this));
            //直接加载回复话
            if (replyIndex >= 0)
            {
                // A non-negative replyIndex prefills the reply prefix with that comment's author
                // and puts the cursor at the end; for example, index 2 reads work.comments.get(2).
                commentEdit.setText("回复" + work.comments.get(replyIndex).comment_per + ":");
                commentEdit.setFocusable(true);
                commentEdit.setSelection(commentEdit.getText().length());
            }

            commentEdit.setOnKeyListener(new IdeaDetailBackspaceKeyListener(this));

            sendMsg.setOnClickListener(new IdeaDetailCommentSubmitListener(this));

            // The close icon's listener is given the inner layout as well as this activity.
            remove.setOnClickListener(new IdeaDetailLayoutClickListener(this, layout));

            // 进入动画
            layout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.comment_anim_in));
        }
    }

    /**
     * 底部层动画
     *
     * @param v
     */
    final void animateOutView(View v)
    {
        // Plays the slide-out animation on the given view. What happens when it ends is left to
        // the listener built with this activity.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.comment_anim_out);
        v.startAnimation(animation);
        animation.setAnimationListener(new IdeaDetailAnimationEndListener(this));
    }

    @Override
    public void onEmpty()
    {

    }

    @Override
    public void onRefresh()
    {
        // Closes the comment input popup if one has ever been created; the reference is kept after
        // dismissal.
        if (writeCommentPopup != null)
        {
            writeCommentPopup.dismiss();
        }

    }

    @Override
    public void onModelAction(FilterOption model)
    { //点赞后的更新
        // Treats model.type as a comment id. Every matching comment not yet liked is marked liked
        // and its count raised by one, so a repeated callback adds nothing. The adapter is rebuilt
        // once per matching comment.
        if (work.comments != null && work.comments.size() > 0)
        {
            for (int i = 0; i < work.comments.size(); i++)
            {
                if (work.comments.get(i).comment_id == model.type && !work.comments.get(i).liked)
                {
                    work.comments.get(i).liked = true;
                    work.comments.get(i).likeCount = work.comments.get(i).likeCount + 1;
                    commentListView.setAdapter(new DetailCommentAdapter(this, work.comments));
                }
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    public void onModelCollect(FilterOption model)
    { //点赞后的更新
        // Applies a like on the work itself once: a count of 4 becomes 5, the icon switches and
        // the avatar row is shown even if it was hidden. The current user is put at the front of
        // work.users, which must be non-null here.
        if (work.worksId == model.type && model.name.equals(work.worksType))
        {
            if (!work.liked)
            {
                work.liked = true;
                work.likeCount = work.likeCount + 1;
                likeNumText.setText(work.likeCount + "");

                likeUserLayout.setVisibility(View.VISIBLE);
                likePersonText.setText(work.likeCount + "人喜欢了：");
                likeIcon.setImageResource(R.drawable.icon_wuse_h);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                likePersonList.setLayoutManager(layoutManager);
                work.users.add(0, AppContext.getInstance().currentUser);
                //添加数组
                LikeHeadAdapter likeHeadAdapter = new LikeHeadAdapter(this, work.users);
                likePersonList.setAdapter(likeHeadAdapter);
            }
        }
    }

    //返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed on to UmengHelper after the superclass has handled it.
        UmengHelper.handleActivityResult(this, requestCode, resultCode, data);
    }


    /**
     * Repeats the three requests of loadWorksData without resetting the titles. The comment
     * request is reset to page 0, so the matching page replaces the inline list from the start.
     */
    @Override
    public void refreshData()
    {
        //加载页面数据
        WorksPage worksPage = new WorksPage();
        worksPage.worksId = worksId;
        worksPage.worksType = "IDEA";
        AppContext.getInstance().homemvpService.fetchCareIdea(worksPage);
        AppContext.getInstance().homemvpService.fetchIdeaDetail(worksId);

        //评论分页
        commentRequest.pageSize = 8;
        commentRequest.pageIndex = 0;
        commentRequest.extId = worksId;
        commentRequest.extType = "IDEA";
        AppContext.getInstance().homemvpService.fetchWorksComment(commentRequest);
    }

}
