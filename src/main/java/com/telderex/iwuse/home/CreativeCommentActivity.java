/*
 * Shows the paged comment list for a creative or a special, with pull to refresh, load more, reply
 * and delete. setupViews builds the request from intent extras and starts the first load. Every
 * list, send and delete result comes back through onEventMainThread on the event bus, so onCreate
 * must register before the load, and onDestroy unregisters. isRefresh decides whether a result
 * replaces or extends the list. pageOffset grows by pageSize with each list result and becomes the
 * next page index.
 */
package com.telderex.iwuse.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.home.designer.CreativeService;
import app.home.event.ResultEvent;
import inject.ViewInjector;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.utils.UmengHelper;
import com.telderex.iwuse.common.widget.CommonDialog;
import com.telderex.iwuse.common.widget.CustomListView;
import com.telderex.iwuse.common.widget.pulltorefresh.PullToRefreshLayout;
import com.telderex.iwuse.home.adapter.CommentAdapter;
import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.home.model.CommentPage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 活动：创意评论
 *
 */
public class CreativeCommentActivity extends BaseActivity implements AbsListView.OnScrollListener,
        PullToRefreshLayout.OnPullRefreshListener {
    /**
     * Request codes matched in onActivityResult. A result for the reply code may ask for a reply
     * or a delete. A result for the login code can only lead to a reply.
     */
    static final int REQUEST_CODE_REPLY = 16897;
    private static final int REQUEST_CODE_REPLY_LOGIN = 16898;

    /** 评论输入框 */
    @ViewInject(R.id.et_comment)
    EditText commentEdit;

    @ViewInject(R.id.tv_comment)
    private TextView commentText;

    /** 评论项 */
    @ViewInject(R.id.lv_comment)
    private CustomListView commentList;
    private CommentAdapter adapter;
    /**
     * The comment picked for a reply or a delete. onActivityResult dereferences it, so it must be
     * set before those results arrive.
     */
    Comment replyComment = null;
    private CommentPage result = new CommentPage();
    ArrayList<Comment> comments = new ArrayList<Comment>();


    /** 刷新控件 */
    @ViewInject(R.id.refresh_view)
    private PullToRefreshLayout refreshLayout;
    private Handler handler = new Handler();

    CreativeService loader = AppContext.getInstance().creativeService;
    /**
     * One request object is reused for every load. Only pageIndex changes between calls, while
     * extType and extId stay as set from the intent.
     */
    CommentPage request = new CommentPage();

    /** 偏移量 */
    int pageOffset = 0;

    /**
     * The page step. Each list result adds 16 to pageOffset, so loads use 0, 16, 32 as pageIndex.
     */
    private int pageSize = 16;
    int creativeId = 0;
    int specialId = 0;
    /**
     * Stays -1 when neither id extra is given. It is 0 for a creative and 1 for a special.
     */
    int sourceType = -1;
    /**
     * 0 means a plain comment on the work. Any other value is the id of the comment being
     * answered.
     */
    int replyId = 0;

    /**
     * True makes the next list result replace the list; false makes it append.
     */
    boolean isRefresh = true;
    /**
     * Cleared whenever any bus event arrives.
     */
    boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_creative_comment);
        LogUtils.log(TAG, "onCreate");

        // Register for event bus
        EventBus.getDefault().register(this);

        // Runs after registration because it starts the first load, and that result arrives as a
        // bus event.
        setupViews();
    }

    private void setupViews() {
        // Must run first, because it fills the @ViewInject fields used below.
        ViewInjector.inject(this);

        request = new CommentPage();
        Intent intent = getIntent();
        request.pageIndex = pageOffset;
        request.pageSize = pageSize;

        // An extra of 0 counts as absent.
        if (intent.getIntExtra("creative_id", 0) != 0) {
            creativeId = intent.getIntExtra("creative_id", 0);
            request.extType = "CREATIVE";
            request.extId = creativeId;
            sourceType = 0;
        }

        // Checked second, so when both extras are non-zero the special wins. For example,
        // creative_id 5 and special_id 9 send SPECIAL with extId 9.
        if (intent.getIntExtra("special_id", 0) != 0) {
            specialId = intent.getIntExtra("special_id", 0);
            request.extType = "SPECIAL";
            request.extId = specialId;
            sourceType = 1;
        }

        // Init page data
        commentList.setOnScrollListener(this);
        comments = new ArrayList<Comment>();
        adapter = new CommentAdapter(this, comments, 1);
        commentList.setAdapter(adapter);
        commentList.setOnItemClickListener(new CreativeCommentItemClickListener(this));
        commentList.setOnScrollListener(new CreativeCommentScrollListener(this));
        commentList.setOnItemLongClickListener(new CreativeCommentItemLongClickListener(this));
        refreshLayout.setOnPullRefreshListener(this);

        commentEdit.setOnEditorActionListener(new CreativeCommentEditorActionListener(this));
        commentText.setOnClickListener(new CreativeCommentLoginClickListener(this));

        // The loading indicator is dismissed in onEventMainThread when the result arrives.
        showLoading();
        loader.loadCreativeCommentList(request);
    }

    // 删除对话框
    private void showDeleteDialog() {
        // Shown only from onActivityResult, when a reply-code result has type 1.
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setMessage(R.string.is_del_comment);
        builder.setPositiveButton(R.string.certain, new CreativeCommentDeleteConfirmListener(this));
        builder.setNegativeButton(R.string.cancel, new CreativeCommentDismissListener(this));

        builder.create().show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the edit box appears after the user returns logged in.
        if (!AppConfig.isLogin) {
            commentText.setVisibility(View.VISIBLE);
            commentEdit.setVisibility(View.GONE);
        } else {
            commentEdit.setVisibility(View.VISIBLE);
            commentText.setVisibility(View.GONE);
        }
    }

    void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

    }


    public void onEventMainThread(ResultEvent event) {
        LogUtils.log(TAG, "onEventMainThread:" + event.code);
        // Every event ends the loading state, even codes not handled below.
        isLoading = false;
        dismissLoading();
        switch (event.code) {
            // The comment list result, logged as EVENTTYPE_CREATIVE_COMMENT.
            case 131075:
                LogUtils.log(TAG, "EVENTTYPE_CREATIVE_COMMENT");
                // A refresh clears the old rows first. A load more keeps them and appends.
                if (isRefresh) {
                    refreshLayout.refreshFinish();
                    comments.removeAll(comments);
                    adapter.notifyDataSetChanged();
                } else {
                    refreshLayout.loadMoreFinish();

                }
                // Advanced before the null check, so a result without data still moves the offset,
                // for example from 0 to 16.
                pageOffset += pageSize;
                if(event.data!=null){
                    result = (CommentPage) event.data;
                    comments.addAll(result.comments);
                    adapter.notifyDataSetChanged();
                }

                break;
            // The send result. On success, it clears the input, hides the keyboard and reloads the
            // first page as a refresh so the new comment shows.
            case 131076:
                LogUtils.log(TAG, "EVENTTYPE_CREATIVE_COMMENT_SEND");
                if (event.data != null) {
                    dismissLoading();
                    commentEdit.setText("");
                        /* 隐藏软键盘 */
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);

                    replyId = 0;// 重置评论,下次默认评论作品
                    showLoading();
                    isRefresh = true;
                    pageOffset = 0;
                    request.pageIndex = pageOffset;

                    AppContext.getInstance().creativeService.loadCreativeCommentList(request);
                }
                break;
            // The delete result. It reloads from page 0 whatever event.data holds.
            case 131080:
                LogUtils.log(TAG, "EVENTTYPE_CREATIVE_COMMENT_DEL");
                Toast.makeText(this, "删除评论成功", Toast.LENGTH_SHORT).show();
                showLoading();
                isRefresh = true;
                pageOffset = 0;
                request.pageIndex = pageOffset;

                AppContext.getInstance().creativeService.loadCreativeCommentList(request);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        LogUtils.log(TAG, "onDestroy");
    }

    @OnClick(R.id.iv_back)
    public void back(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onPullFinished() {
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Deferred by 10 ms through the handler rather than loading inside the pull callback.
        handler.postDelayed(new CreativeCommentRefreshTask(this), 10);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Makes the next result append to the list and end the load-more state.
        isRefresh = false;

        request.pageIndex = pageOffset;
        AppContext.getInstance().creativeService.loadCreativeCommentList(request);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 友盟登录结果处理
        UmengHelper.onActivityResult(this, requestCode, resultCode, data);
        // Results that are not OK return before data is read.
        if (resultCode != RESULT_OK)
            return;

        String type = data.getStringExtra("result_type");
        int commentType = -1;

        // A missing or empty result_type leaves commentType at -1, which matches neither branch. A
        // non-numeric value throws NumberFormatException.
        if (type != null && !"".equals(type))
            commentType = Integer.parseInt(data.getStringExtra("result_type"));

        switch (requestCode) {
            case REQUEST_CODE_REPLY:

                // Type 0 starts a reply. For example, comment_per "A" fills "回复A:", puts the
                // cursor after the colon and keeps the comment's id in replyId.
                if (commentType == 0) {
                    commentEdit.setText("回复" + replyComment.comment_per + ":");
                    replyId = replyComment.comment_id;
                    commentEdit.setSelection(commentEdit.getText().toString().length());
                    focusCommentInput();
                } else if (commentType == 1) {
                    // Type 1 asks the user to confirm the deletion.
                    showDeleteDialog();
                }

                break;

            case REQUEST_CODE_REPLY_LOGIN:

                // After a login result, only the reply path is taken.
                if (commentType == 0) {
                    commentEdit.setText("回复" + replyComment.comment_per + ":");
                    replyId = replyComment.comment_id;
                    commentEdit.setSelection(commentEdit.getText().toString().length());
                    focusCommentInput();
                }

                break;

            default:
                break;
        }
    }

    /**
     * Makes the edit box focusable and focuses it so the soft keyboard can open for it, then
     * redraws the list rows.
     */
    final void focusCommentInput() {
        commentEdit.setFocusable(true);
        commentEdit.setFocusableInTouchMode(true);
        commentEdit.requestFocus();

        InputMethodManager inputManager = (InputMethodManager) commentEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(commentEdit, 0);

        adapter.notifyDataSetChanged();
    }

    /**
     * Returns true at the first character that isValidXmlChar rejects. An empty string gives
     * false, and null throws NullPointerException.
     */
    public static boolean hasInvalidChar(String s) {
        boolean invalidChar = false;
        int length = s.length();
        for (int i = 0; i < length; i++) {
            if (!isValidXmlChar(s.charAt(i))) {
                invalidChar = true;
                break;
            }
        }
        return invalidChar;
    }

    /**
     * Accepts tab, line feed, carriage return and the ranges of the XML 1.0 Char rule. For
     * example, 0x41 passes and 0x01 fails.
     */
    private static boolean isValidXmlChar(char c) {
        return c == 0x09 || c == 0x0a
                || c == 0x0d || (c >= 0x20 && c <= 0xD7FF)
                || (c >= 0xE000 && c <= 0xFFFD)
                || (c >= 0x10000 && c <= 0x10FFFF);
    }

}
