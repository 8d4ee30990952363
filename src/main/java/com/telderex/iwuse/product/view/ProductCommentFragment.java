/*
 * A product-detail tab that lists the host activity's product comments, with a write-comment box
 * as a list header. onActivityCreated sets up the request page, the adapter, a main-looper
 * handler, the list listeners and the headers, then schedules a first load 300 ms later. Replies
 * come back as ServiceEvents on the main thread. Comment pages are appended and decide whether
 * more can be pulled, a sent comment goes to the top, a product-id event reloads, and a height
 * event sizes the top spacer header. The header views and the handler come from onActivityCreated,
 * so onResume and the event handler rely on it having run.
 */
package com.telderex.iwuse.product.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.widget.CommonDialog;
import com.telderex.iwuse.common.widget.sina.PullToRefreshBase;
import com.telderex.iwuse.common.widget.sina.PullToRefreshListView;
import com.telderex.iwuse.common.widget.sina.ScrollTabHolderFragment;
import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.home.model.CommentPage;
import com.telderex.iwuse.product.ProductDetailActivity;
import com.telderex.iwuse.product.adapter.ProductCommentAdapter;
import com.telderex.iwuse.product.adapter.ProductAdapterTab;

import app.task.ProductService;
import de.greenrobot.event.EventBus;
import inject.ViewInjector;
import event.ServiceEvent;

import java.util.ArrayList;

/**
 * 商品评论 TabFragment
 */
public class ProductCommentFragment extends ScrollTabHolderFragment {

    /**
     * A main-looper handler for the 300 ms delayed load tasks; it is null until initHandler runs
     * in onActivityCreated.
     */
    private Handler handler;

    @ViewInject(R.id.page_tab_listview)
    public PullToRefreshListView listView;

    private TextView commentHint;
    /**
     * An empty header whose height is set by the 262209 event.
     */
    private View headerSpacer;

    private ProductCommentAdapter commentAdapter;

    /*评论*/
    private final static int REQUEST_COMMENT_LIST = 0x4201;
    private final static int REQUEST_COMMENT_SEND = 0x4202;

    /**
     * Replaced by the CommentPage carried in each page result event.
     */
    CommentPage commentPage = new CommentPage();

    int replyPosition = 0;
    Comment selectedComment = null;
    /**
     * Reset to false by every ServiceEvent this fragment receives, whatever its code.
     */
    boolean loading = false;
    ArrayList<Comment> comments = new ArrayList<Comment>();

    @ViewInject(R.id.et_comment)
    private EditText commentEditText;
    @ViewInject(R.id.tv_comment)
    private TextView commentTextView;
    EditText commentEdit;
    ProductService appSession = AppContext.getInstance().productService;


    public ProductCommentFragment()
    {
        // The id is taken from the PAGE_TAB2 tab entry at construction, before any view exists.
        setFragmentId(ProductAdapterTab.PAGE_TAB2.fragmentId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b)
    {
        // Inflated with no parent, so the root's XML layout params are not applied; injection then
        // binds the annotated fields from this root.
        View rootView = inflater.inflate(R.layout.frg_product_comment, null, false);
        ViewInjector.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle bd)
    {
        super.onActivityCreated(bd);
        // Registered here and unregistered in onDestroyView, once per view.
        EventBus.getDefault().register(this);
        commentPage = new CommentPage();
        // The page starts at index 0 and asks for 16 comments per request.
        commentPage.pageIndex = 0;
        commentPage.pageSize = 16;    //每次拉取评论个数
        commentPage.sourceType = "PRODUCT";
        // A fresh list, shared by reference with the adapter, so later addAll and add calls appear
        // after notifyDataSetChanged.
        comments = new ArrayList<>();
        commentAdapter = new ProductCommentAdapter(getActivity(), comments);
        listView.setAdapter(commentAdapter);
        // The handler must exist before loadComments posts to it, and the headers before any
        // height event reaches headerSpacer.
        initHandler();
        initListAndInput();
        // The host must be a ProductDetailActivity; its product supplies the id.
        commentPage.productId = ((ProductDetailActivity) getActivity()).product.productId;
        loadComments();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on each resume, so a login finished elsewhere swaps the hint for the input
        // box.
        if(AppConfig.isLogin){
            commentHint.setVisibility(View.GONE);
            commentEdit.setVisibility(View.VISIBLE);
        }else{
            commentEdit.setVisibility(View.GONE);
            commentHint.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("InflateParams")
    private void initHandler()
    {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        Log.i(TAG, "onDestroyView");
    }

    public void onEventMainThread(ServiceEvent e)
    {
        loading = false;
        switch (e.code) {
            case 262169: {
                LogUtils.info(TAG, "EVENTTYPE_PRODUCT_COMMENT");
                // The pull state is ended before the page is merged.
                listView.onRefreshComplete();
                if (e.data != null) {
                    commentPage = (CommentPage) e.data;
                    // Each page is added after the comments already shown.
                    comments.addAll(commentPage.comments);
                    // For example, totalCount 40 with 32 loaded keeps pull-from-end on for the
                    // next page, while 40 of 40 turns pulling off.
                    if(commentPage.totalCount > comments.size()){
                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    }else{
                        listView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    LogUtils.debug("HAS DATA", "" + commentPage.comments.size());
                    commentAdapter.notifyDataSetChanged();
                }
                onLoadComplete();
            }
            break;

            case 262176: {
                LogUtils.info(TAG, "EVENTTYPE_PRODUCT_COMMENT_SEND");
                if (e.data != null) {
                    onLoadComplete();
                    Comment comment = (Comment) e.data;
                    // The sent comment goes to the top, and totalCount grows by one so the
                    // loaded-versus-total check stays in step.
                    comments.add(0, comment);
                    commentAdapter.notifyDataSetChanged();
                    commentEdit.setText("");
                    commentPage.totalCount++;
                    // The keyboard is hidden through the input box's window token once its text is
                    // cleared.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
                    replyPosition = 0;
                }
                onLoadComplete();
            }
            break;
            case 262208:
                if (e.data != null)
                {
                    // e.data must be an Integer. Only productId and sourceType change, and the
                    // page keeps its other fields, such as pageIndex.
                    int productId = (int) e.data;
                    commentPage.productId = productId;
                    commentPage.sourceType = "PRODUCT";
                    loadComments();
                }
                break;
            case 262209:
            {
                // This case expects e.data to be an Integer height in pixels.
                int height = (int) e.data;
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                headerSpacer.setLayoutParams(lp);
            }
            break;
            default:
                break;
        }
    }

    /**
     * 初始化listView和评论输入框
     */
    private void initListAndInput()
    {
        initListListeners();
        initHeaderViews();
    }

    /**
     * 设置listView的监听
     */
    private void initListListeners()
    {
        // Pulling starts disabled; a page result turns on pull-from-end only while more comments
        // remain.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnRefreshListener(new ProductCommentRefreshListener(this));
        listView.setOnScrollListener(new ProductCommentScrollStateListener(this));
        listView.setOnScrollStateListener(new ProductCommentPageListener(this));
        listView.setOnItemClickListener(new ProductCommentReplyClickListener(this));
    }

    private void initHeaderViews()
    {
        // The spacer is added first, so it sits above the write box among the headers; it has no
        // height set until a 262209 event arrives.
        headerSpacer = new LinearLayout(getActivity());
        ((ListView) listView.getRefreshableView()).addHeaderView(headerSpacer);

        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_product_comment_write, null);
        commentHint = (TextView) headerView.findViewById(R.id.tv_comment);
        commentEdit = (EditText) headerView.findViewById(R.id.et_comment);
        // Logged-in users see the input box; everyone else sees the clickable hint instead.
        if(AppConfig.isLogin){
            commentHint.setVisibility(View.GONE);
            commentEdit.setVisibility(View.VISIBLE);
        }else{
            commentEdit.setVisibility(View.GONE);
            commentHint.setVisibility(View.VISIBLE);
        }
        commentEdit.setOnEditorActionListener(new ProductCommentEditorActionListener(this));
        commentHint.setOnClickListener(new ProductCommentLoginClickListener(this));
        ((ListView) listView.getRefreshableView()).addHeaderView(headerView);
    }

    protected void loadComments()
    {
        postLoadComments();
    }

    final void postLoadComments()
    {
        // The load is put off by 300 ms on the main looper through ProductCommentRefreshTask.
        handler.postDelayed(new ProductCommentRefreshTask(this), 300L);
    }

    protected void scheduleRefresh()
    {
        // The same 300 ms delay, but this posts ProductCommentLoadTask.
        handler.postDelayed(new ProductCommentLoadTask(this), 300L);
    }

    @Override
    public void scrollToHeader(int scrollHeight) {
        // This is skipped only when scrollHeight is 0 and the list is already past its first two
        // positions. Otherwise adapter position 2 is placed scrollHeight pixels below the top.
        if ((scrollHeight != 0) || (((ListView) this.listView.getRefreshableView()).getFirstVisiblePosition() < 2))
            ((ListView) this.listView.getRefreshableView()).setSelectionFromTop(2, scrollHeight);
    }

    public int computeScrollY(AbsListView listView) {
        // Estimates how far the list has scrolled from its first visible child alone.
        View item = listView.getChildAt(0);
        int scrollY = 0;
        if (item != null) {
            int top = item.getTop();
            int pos = listView.getFirstVisiblePosition();
            // Within the first two positions, only the child's top offset counts.
            if (pos == 0) {
                scrollY = -top;
            } else if (pos == 1) {
                scrollY = -top;
            } else {
                // Rows past position 2 are counted at the first visible child's height, plus a
                // fixed 683. For example, top -50, height 200 and position 4 give 50 + 400 + 683 =
                // 1133.
                scrollY = -top + item.getHeight() * (pos - 2) + 683;
            }
        }
        return scrollY;
    }

    protected void completeRefresh()
    {
        listView.onRefreshComplete();
    }

    void showToast(String s)
    {
        Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
    }

    private void showDeleteCommentDialog()
    {
        // A confirm dialog whose two buttons get listener classes that are given this fragment.
        CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
        builder.setMessage(R.string.is_del_comment);
        builder.setPositiveButton(R.string.certain, new ProductCommentDeleteListener(this));
        builder.setNegativeButton(R.string.cancel, new ProductCommentDismissListener(this));
        builder.create().show();
    }

    final void showKeyboard() {
        // The focusable flags are set before requestFocus, which a view that is not focusable
        // would ignore.
        commentEdit.setFocusable(true);
        commentEdit.setFocusableInTouchMode(true);
        commentEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) commentEdit.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(commentEdit, 0);
        commentAdapter.notifyDataSetChanged();
    }

    public static boolean hasInvalidChars(String paramString)
    {
        boolean bool = false;
        // An empty string returns false; the scan stops at the first character that isValidXmlChar
        // rejects.
        int j = paramString.length();
        for (int i = 0;; i++) {
            if (i >= j)
                return bool;
            if (!isValidXmlChar(paramString.charAt(i))) {
                bool = true;
                return bool;
            }
        }
    }

    private static boolean isValidXmlChar(char paramChar) {
        // Accepts tab, LF, CR, 32 to 55295 and 57344 to 65533. Rejects 0, all other values below
        // 32, 55296 to 57343, 65534 and 65535. For example, 'A' (65) passes and 7 does not.
        boolean bool = true;
        if (paramChar == 0)
            return false;
        else if (paramChar == '\t')
            return bool;
        else if (paramChar == '\n')
            return bool;
        else if (paramChar == '\r')
            return bool;
        else if ((paramChar >= 32) && (paramChar <= 55295))
            return bool;
        else if ((paramChar >= 57344) && (paramChar <= 65533))
            return bool;
        else if ((paramChar >= 65536) && (paramChar <= 1114111))
            return bool;
        return false;
    }
}
