/*
 * Shows one topic post and keeps its counters in step with comment, like and favorite events.
 * onCreate injects the views and builds two presenters that take this activity. It then asks the
 * shared service for the topic whose id comes from the "worksId" extra. showWorks fills the
 * header, the like strip, the pictures and the labels, and stores the Works that every later
 * callback checks by worksId and worksType. The callbacks ignore events for other works and change
 * the cached comments and counts in place. onDestroy unregisters both presenters.
 */
package com.telderex.iwuse.homemvp.activity;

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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.widget.CreativeProductListView;
import com.telderex.iwuse.common.widget.CustomViewGrop;
import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.home.model.CommentPage;
import com.telderex.iwuse.homemvp.model.FilterOption;
import com.telderex.iwuse.homemvp.model.Works;

import adapter.DetailCommentAdapter;
import adapter.LikeHeadAdapter;
import adapter.WorksImageAdapter;
import inject.ViewInjector;
import presenter.CommentActionHandler;
import presenter.CommentActions;
import presenter.ReleaseActions;
import presenter.TopicDetailEventHandler;

import java.util.ArrayList;

/**
 * 话题文章明细展示页面
 */
public class TopicDetailActivity extends BaseActivity implements WorksDisplayListener, ChosenListEventListener {

    @ViewInject(R.id.lay_hot_topic_list)
    private LinearLayout hotTopicLayout;
    @ViewInject(R.id.tv_hot_topic_list)
    private TextView hotTopicText;
    @ViewInject(R.id.lv_hot_topic_list)
    private CreativeProductListView hotTopicList;

    /**
     * Presenter for this screen's release events; onDestroy releases it through unregisterRelease.
     */
    private ReleaseActions presenter;
    CommentActions commentPresenter;
    /**
     * Display width in pixels, read in onCreate before initViews; showWorks passes it as the
     * target size of the main picture.
     */
    private int screenWidth;
    /**
     * Made again on each showWriteCommentPopup call and null until the first one, which is why
     * onRefresh checks it before dismissing.
     */
    PopupWindow commentPopup;
    EditText commentInput;
    @ViewInject(R.id.lay_like_num)
    public LinearLayout likeLayout;
    @ViewInject(R.id.tv_like_num)
    public TextView likeCountText;
    @ViewInject(R.id.lay_comment_num)
    public LinearLayout commentLayout;
    @ViewInject(R.id.tv_comment_num)
    public TextView commentCountText;
    @ViewInject(R.id.lay_share_num)
    public LinearLayout shareLayout;
    @ViewInject(R.id.tv_share_num)
    public TextView shareCountText;

    @ViewInject(R.id.tv_title)
    private TextView titleText;
    @ViewInject(R.id.lay_title)
    private RelativeLayout titleLayout;
    @ViewInject(R.id.lay_body)
    private LinearLayout bodyLayout;
    @ViewInject(R.id.iv_pic)
    private SimpleDraweeView mainPic;
    @ViewInject(R.id.iv_head)
    private SimpleDraweeView headPic;
    @ViewInject(R.id.tv_author)
    private TextView authorText;
    @ViewInject(R.id.tv_lable)
    private TextView labelText;
    @ViewInject(R.id.tv_time)
    private TextView timeText;
    @ViewInject(R.id.tv_content)
    private TextView contentText;
    @ViewInject(R.id.lv_pic)
    private CreativeProductListView picList;
    @ViewInject(R.id.ll_label)
    private LinearLayout labelLayout;
    @ViewInject(R.id.lay_like_user)
    private LinearLayout likeUserLayout;
    @ViewInject(R.id.tv_like_person)
    private TextView likePersonText;
    @ViewInject(R.id.rv_like_person)
    private RecyclerView likePersonList;
    @ViewInject(R.id.lay_comment_list)
    private LinearLayout commentListLayout;
    @ViewInject(R.id.tv_commentlist_num)
    private TextView commentListCountText;
    @ViewInject(R.id.lv_comment_list)
    private CreativeProductListView commentList;
    /**
     * Replaced in showWorks; the id and type checks in the callbacks compare incoming events
     * against this field.
     */
    Works works  = new Works();

    private ArrayList<Works> worksList = new ArrayList<Works>();
    CommentPage commentPage = new CommentPage();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_topic_detail);
        LogUtils.info(TAG, "onCreate");
        // Must follow setContentView and come before initViews, because initViews writes to the
        // injected titleText.
        ViewInjector.inject(this);
        presenter = new TopicDetailEventHandler(this);
        commentPresenter = new CommentActionHandler(this);
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        initViews();
    }

    private void initViews() {
        titleText.setText("话 题");
        // A missing extra gives id 0; the topic is not returned here but comes back through this
        // activity's listener methods.
        AppContext.getInstance().homemvpService.fetchTopicDetail(getIntent().getIntExtra("worksId", 0));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    boolean loaded = false;
    @Override
    public void showWorks(Works works) {
        // Kept so later callbacks can match events and update comments and counts on the same
        // object.
        this.works = works;
        FrescoUtils.loadThumbnail(headPic, works.user.headImg, 1);
        authorText.setText(works.user.nickName);
        timeText.setText(works.lastUpdate);
        // The like strip is shown only when at least one user is present; otherwise it keeps the
        // visibility set in the layout.
        if (works.users != null && works.users.size() > 0){
            likeUserLayout.setVisibility(View.VISIBLE);
            // For example, three users give "3人喜欢了：".
            likePersonText.setText(works.users.size() + "人喜欢了：");
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            likePersonList.setLayoutManager(layoutManager);
            likePersonList.setAdapter(new LikeHeadAdapter(this, works.users));
        }

        FrescoUtils.loadImageWithSize(mainPic, works.mainWorksUrl, screenWidth);
        // An empty description leaves the content text as it was.
        if(!StringUtils.isEmpty(works.workDesc)){
            contentText.setText(works.workDesc);
        }
        if (works.images != null && works.images.size() > 0){
            picList.setAdapter(new WorksImageAdapter(this, works.images));
        }
        // Labels are rebuilt on each showWorks call.
        showLabels(works.labels);

    }

    /**
     * Clears labelLayout first so repeated calls do not stack tags, then puts every tag into one
     * new CustomViewGrop that is added as a single child.
     */
    private void showLabels(ArrayList<Works.Label> labels){
        labelLayout.removeAllViews();
        CustomViewGrop viewGrop = new CustomViewGrop(this, 0, 0);
        for (Works.Label lable : labels) {
            // Inflated with a null parent, so each tag view is not attached until
            // viewGrop.addView.
            View convertView = LayoutInflater.from(this).inflate(R.layout.item_creative_tag, null);
            TextView tvTag = (TextView) convertView.findViewById(R.id.tv_creative_tag);
            tvTag.setTextColor(getResources().getColor(R.color.color_grey_7f7f7f));
            tvTag.setText("#" + lable.workslabelName);
            // Padding is in pixels, while setTextSize(12) below is in scaled pixels.
            tvTag.setPadding(0, 8, 20, 8);
            tvTag.setGravity(Gravity.CENTER);
            tvTag.setTextSize(12);
            viewGrop.addView(convertView);
        }
        labelLayout.addView(viewGrop);
    }

    @Override
    public void onCommentListAction(CommentPage page) {
        // A page for another works, by id or type, is dropped.
        if (page.extId != works.worksId || !page.extType.equals(works.worksType))
            return;

        // Hidden first and shown again only when totalCount > 0; with 0 the list stays hidden
        // while both counters read 0.
        commentListLayout.setVisibility(View.GONE);
        commentListCountText.setText("评论（" + page.totalCount + "）");
        commentCountText.setText(page.totalCount + "");
        if (page.totalCount > 0){
            commentListLayout.setVisibility(View.VISIBLE);
        }
        // The page's list becomes works.comments, which onCommentAction and onModelAction later
        // change in place before rebuilding the adapter.
        works.comments = page.comments;
        commentList.setAdapter(new DetailCommentAdapter(this, works.comments));
    }

    /**
     * Full-screen, focusable popup for writing a comment; offset is handed to the send listener,
     * and dismissal is handled by TopicDetailDismissListener.
     */
    private void showWriteCommentPopup(int offset){
        View popupWindow = LayoutInflater.from(this).inflate(R.layout.layout_write_comment, null);
        commentPopup = new PopupWindow(popupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        commentPopup.setContentView(popupWindow);
        commentPopup.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        // setSoftInputMode is a setter, so this call replaces the INPUT_METHOD_NEEDED value set on
        // the line above.
        commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        commentInput = (EditText) popupWindow.findViewById(R.id.et_comment);
        TextView sendBtn = (TextView) popupWindow.findViewById(R.id.tv_send);
        commentPopup.setBackgroundDrawable(new BitmapDrawable());
        commentPopup.showAtLocation(titleLayout, 4, 0, 0);
        commentInput.setFocusable(true);
        commentPopup.setOnDismissListener(new TopicDetailDismissListener(this));
        sendBtn.setOnClickListener(new TopicDetailSendReplyListener(this, offset));
    }

    @Override
    public void onWorksAction(Works work) {
        // Only a matching works copies the new favoriteId; other events are ignored.
        if (this.works.worksId != work.worksId || !this.works.worksType.equals(work.worksType))
            return;
        works.favoriteId = work.favoriteId;
    }

    @Override
    public void onWorksCollect(Works work) {
        if (this.works.worksId != work.worksId || !this.works.worksType.equals(work.worksType))
            return;
        // For the matching works, favoriteId is reset to 0.
        works.favoriteId = 0;
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onWorksShare(Works work) {

    }

    @Override
    public void onCommentDelete(Comment comment) {
    }

    @Override
    public void onCommentAction(Comment comment) {
        if (works.worksId != comment.extId || !comment.extType.equals(works.worksType))
            return;
        // the preview shows at most eight comments
        if (works.comments.size() >= 8){
            // Dropping index 7 before inserting at the front keeps eight comments at eight: for
            // example, 8 → 7 → 8 after the add.
            works.comments.remove(7);
        }
        works.comments.add(0, comment);
        commentList.setAdapter(new DetailCommentAdapter(this, works.comments));
        // The count is raised locally instead of being fetched again, so the counter shows the new
        // total at once.
        works.commentCount ++;
        commentCountText.setText(works.commentCount + "");
    }

    @Override
    public void onRefresh() {
        if (commentPopup != null)
            commentPopup.dismiss();
    }

    @Override
    public void onModelAction(FilterOption filterOption) {
        // filterOption.type is compared with each comment_id; a match is marked liked and its
        // likeCount rises by 1, with the adapter rebuilt for each match.
        if (works.comments == null || works.comments.size() == 0)
            return;
        for (int i = 0; i < works.comments.size(); i++){
            if (works.comments.get(i).comment_id == filterOption.type){
                works.comments.get(i).liked = true;
                works.comments.get(i).likeCount += 1;
                commentList.setAdapter(new DetailCommentAdapter(this, works.comments));
            }
        }

    }

    @Override
    public void onModelCollect(FilterOption filterOption) {
        // Here filterOption.type carries the works id and filterOption.name the works type; only a
        // match raises likeCount.
        if (works.worksId != filterOption.type || !filterOption.name.equals(works.worksType))
            return;
        works.likeCount += 1;
        likeCountText.setText(String.valueOf(works.likeCount));

    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Both presenters are released so they stop calling into this destroyed activity.
        presenter.unregisterRelease();
        commentPresenter.unregisterComments();
        LogUtils.info(TAG, "onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.iv_back, R.id.lay_share_num, R.id.lay_comment_num, R.id.lay_like_num})
    public void back(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.lay_like_num:
                startActivity(new Intent(this, WorksCommentListAcitvity.class));
                break;
            case R.id.lay_share_num:
                break;
            case R.id.lay_comment_num:
                break;
        }
    }

}
