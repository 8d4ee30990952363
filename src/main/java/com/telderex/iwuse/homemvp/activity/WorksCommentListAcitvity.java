/*
 * Shows all comments for one works as a paged list with pull-to-refresh and load-more. onCreate
 * reads worksId and worksType from the intent, builds a query for page 0 with 16 items, and asks
 * the shared service to reload it. Pages come back through showCommentPage, which replaces the
 * list or appends to it depending on the refreshing flag. The add, remove and like callbacks
 * change the same comments list the adapter holds and then notify it. onResume chooses between the
 * login prompt and the input by AppConfig.isLogin, and onDestroy unregisters both handlers.
 */
package com.telderex.iwuse.homemvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.widget.DividerItemDecoration;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;
import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.home.model.CommentPage;
import com.telderex.iwuse.homemvp.model.FilterOption;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;

import adapter.CommentAdapter;
import inject.ViewInjector;
import presenter.CleanupActions;
import presenter.CommentUpdateActions;
import presenter.CommentUpdateHandler;
import presenter.LoginRefreshHandler;

import java.util.ArrayList;

/**
 * 作品详情，所有评论列表
 */

public class WorksCommentListAcitvity extends BaseActivity implements LoginRefreshView, CommentListView {
    @ViewInject(R.id.tv_title)
    private TextView titleText;
    @ViewInject(R.id.et_comment)
    EditText commentInput;
    @ViewInject(R.id.tv_comment)
    private TextView commentEntry;

    private RecyclerView recyclerView;
    SuperSwipeRefreshLayout refreshLayout;
    CommentUpdateActions commentPresenter;
    private CleanupActions loginRefreshHandler;
    /**
     * The same list is held by CommentAdapter, so it is only changed in place and never
     * reassigned.
     */
    ArrayList<Comment> comments = new ArrayList<Comment>();
    CommentPage commentQuery  = new CommentPage();
    /**
     * Starts true so the first page replaces the list; onRefresh sets it back to true.
     */
    boolean refreshing = true;
    int worksId = 0;
    String worksType = "";
    Boolean replying = false;
    int replyPosition = -1;
    /**
     * Set by setReplyTarget to the same "回复name:" text placed in the input, and cleared by
     * resetCommentInput.
     */
    String replyPrefix = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_works_comment_list);
        LogUtils.info(TAG, "onCreate");
        ViewInjector.inject(this);
        worksId = getIntent().getIntExtra("worksId", 0);
        worksType = getIntent().getStringExtra("worksType");
        // The query starts at page 0 with 16 items; onRefresh resets pageIndex to 0 and reuses the
        // object.
        commentQuery.pageSize = 16;
        commentQuery.pageIndex = 0;
        commentQuery.extId = worksId;
        commentQuery.extType = worksType;
        AppContext.getInstance().homemvpService.reloadWorksComment(commentQuery);
        commentPresenter = new CommentUpdateHandler(this);
        loginRefreshHandler = new LoginRefreshHandler(this);
        recyclerView = (RecyclerView) findViewById(R.id.list);
        refreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.refresh_layout);
        // The decoration adds a 20-unit transparent gap between rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, 20, getResources().getColor(R.color.transparent)));
        initViews();
    }

    private void initViews() {
        titleText.setText("所有评论");
        refreshLayout.setOnPullRefreshListener(new WorksCommentRefreshListener(this));
        refreshLayout.setOnPushLoadMoreListener(new WorksCommentLoadMoreListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new CommentAdapter(this, comments));

        commentInput.setOnKeyListener(new WorksCommentKeyListener(this));
        commentInput.setOnEditorActionListener(new WorksCommentEditorActionListener(this));
    }


    /**
     * position must be a valid index into comments; a comment_per of "A" puts "回复A:" in the input,
     * with the cursor after the colon.
     */
    public void setReplyTarget(int position){
        replyPosition = position;
        replyPrefix = "回复" + comments.get(position).comment_per + ":";
        commentInput.setText("回复" + comments.get(position).comment_per + ":");
        commentInput.setFocusable(true);
        commentInput.setSelection(commentInput.getText().length());
    }

    @Override
    public void showCommentPage(CommentPage commentPage) {
        hideLoading();
        // A refresh clears the old rows and stops the refresh spinner; otherwise only the
        // load-more indicator is stopped.
        if(refreshing) {
            comments.clear();
            refreshLayout.setRefreshing(false);
        } else{
            refreshLayout.setLoadMore(false);
        }

        comments.addAll(commentPage.comments);
        // no more pages once every comment has been loaded
        if (comments.size() >= commentPage.totalCount) {
            refreshLayout.setLoadMoreEnabled(false);
        } else {
            refreshLayout.setLoadMoreEnabled(true);
        }

        // Both a refresh and an appended page notify the adapter, which holds this same comments
        // list.
        recyclerView.getAdapter().notifyDataSetChanged();

    }

    @Override
    public void onCommentLiked(FilterOption filterOption) {
        if (comments == null || comments.size() == 0)
            return;
        for (int i = 0; i < comments.size(); i++){
            // Comments already liked are skipped, so a repeated event does not count twice.
            if (comments.get(i).comment_id == filterOption.type && !comments.get(i).liked){
                comments.get(i).liked = true;
                comments.get(i).likeCount += 1;
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void resetCommentInput() {
        replying = false;
        replyPosition = -1;
        commentInput.setFocusable(false);
        commentInput.setText("");
        replyPrefix = "";
    }

    @Override
    public void onCommentAdded(Comment comment) {
        // Events for another works are ignored; a new comment goes to the top with no size cap.
        if (worksId != comment.extId || !comment.extType.equals(worksType))
            return;
        comments.add(0, comment);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onCommentRemoved(Comment comment) {
        if (worksId != comment.extId || !comment.extType.equals(worksType))
            return;
        // List.remove(Object) drops the first element equal to the given comment; if none matches,
        // the list is unchanged.
        comments.remove(comment);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on each resume, so returning from LoginActivity switches from the login prompt
        // to the input.
        if (!AppConfig.isLogin){
            commentEntry.setVisibility(View.VISIBLE);
            commentInput.setVisibility(View.GONE);
        } else {
            commentInput.setVisibility(View.VISIBLE);
            commentEntry.setVisibility(View.GONE);

        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        commentPresenter.unregisterCommentUpdate();
        loginRefreshHandler.unregisterCleanup();
        LogUtils.info(TAG, "onDestroy");
    }

    @OnClick({R.id.iv_back, R.id.tv_comment})
    public void back(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_comment:
                // tv_comment is visible only when the user is not logged in, so this opens the
                // login screen.
                startActivity(new Intent(this, LoginActivity.class));
                break;
        }
    }

    @Override
    public void onDataEmpty() {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh() {
        // Resets to page 0 and sets refreshing, so the next showCommentPage clears the list before
        // adding.
        refreshLayout.setRefreshing(false);
        refreshing = true;
        commentQuery.pageIndex = 0;
        AppContext.getInstance().homemvpService.reloadWorksComment(commentQuery);
    }
}
