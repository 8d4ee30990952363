/*
 * Shows the works that match a tag, keyword or shared item in a two-column staggered grid, loaded
 * through the discover service. onCreate copies the intent extras into searchParams, which is
 * shared with SearchRefreshListener and SearchLoadMoreListener. Those listeners change offset and
 * isRefreshing and request results again. Results come back through onSearchResultsLoaded and
 * onShareWorkLoaded, and any reply whose identifiers differ from searchParams is discarded. A
 * loaded shared work is kept as the first list item, marked with itemType 1, and is put back at
 * the top after each refresh.
 */
package com.telderex.iwuse.discovermvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;
import com.telderex.iwuse.discovermvp.adapter.DiscoverWorksAdapter;
import com.telderex.iwuse.homemvp.activity.LoginRefreshView;
import com.telderex.iwuse.homemvp.model.WorksPage;
import com.telderex.iwuse.homemvp.model.Works;

import discoverpresenter.SearchResultPresenterImpl;
import inject.ViewInjector;
import presenter.CleanupActions;
import presenter.LoginRefreshHandler;

import java.util.ArrayList;

/**
 * 发现页标签匹配结果页面
 */
public class SearchResultActivity extends BaseActivity implements SearchResultView, LoginRefreshView {

    /** 搜索结果栏 */
    @ViewInject(R.id.lay_search_result)
    private LinearLayout searchResultLayout;

    /** 标题文字 */
    @ViewInject(R.id.tv_search_result_title)
    private TextView titleText;

    /** Cancel文字 */
    @ViewInject(R.id.tv_search_cancel)
    private TextView cancelText;

    /** Back按钮 */
    @ViewInject(R.id.iv_back)
    private ImageView backIcon;

    /** header标题文字 */
    @ViewInject(R.id.tv_title)
    private TextView titleView;

    /** 搜索结果展示区 */
    private RecyclerView recyclerView;

    /** 下拉刷新及加载更多 */
    SuperSwipeRefreshLayout refreshLayout;

    /** SearchTags Presenter */
    private discoverpresenter.SearchResultPresenter presenter;

    /** 加载状态回调 */
    private CleanupActions loginRefreshHandler;

    /** Tag ID*/
    private int tagsId;

    /** Tag名称 */
    private String tagsName;

    /** 展示作品集合 */
    private ArrayList<Works> works = new ArrayList<Works>();

    /** 查询参数 */
    WorksPage searchParams = new WorksPage();

    /** 刷新状态 */
    boolean isRefreshing = true;

    /** 是否是作品分享 */
    private int shareId = 0;
    private Works shareWorks = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search_result);
        LogUtils.log(tag, "onCreate");
        ViewInjector.inject(this);
        // The presenter gets this activity as its SearchResultView; onDestroy destroys it and
        // unregisters the login handler.
        presenter = new SearchResultPresenterImpl(this);
        loginRefreshHandler = new LoginRefreshHandler(this);

        // Missing extras fall back to 0 for the two ids and to null for the name.
        shareId = getIntent().getIntExtra("isShare", 0);
        tagsId = getIntent().getIntExtra("tagsId", 0);
        tagsName = getIntent().getStringExtra("tagsName");

        // Paging starts at offset 0 and advances by 16 through SearchLoadMoreListener.
        searchParams.pageSize = 16;
        searchParams.offset = 0;
        // Results are accepted only when their keyword, tagsId and shareId match these values.
        searchParams.keyword = tagsName;
        searchParams.tagsId = tagsId;
        searchParams.shareId = shareId;

        recyclerView = (RecyclerView) findViewById(R.id.list);
        refreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        setupViews();
    }

    /**
     * 初始化UI
     */
    private void setupViews() {
        // A non-zero shareId shows the name in the plain header title; otherwise the search-result
        // bar with a Cancel text replaces the back arrow.
        if (shareId != 0) {
            titleView.setText(tagsName);
        } else {
            searchResultLayout.setVisibility(View.VISIBLE);
            backIcon.setVisibility(View.GONE);
            cancelText.setVisibility(View.VISIBLE);
            titleText.setText(tagsName);
        }
        refreshLayout.setOnRefreshListener(new SearchRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new SearchLoadMoreListener(this));
        // works is passed to the adapter here; the load callbacks change this list and notify the
        // adapter instead of setting a new one.
        recyclerView.setAdapter(new DiscoverWorksAdapter(SearchResultActivity.this, works));
        // The first load sends both requests together, and whichever callback arrives first
        // dismisses the loading indicator.
        AppContext.getInstance().discoverService.getSearchResult(searchParams);
        AppContext.getInstance().discoverService.getSearchProduct(searchParams);
        showLoading();
    }

    @Override
    public void onSearchResultsLoaded(WorksPage result) {
        // dismissLoading runs before the identity check, so a discarded reply still hides the
        // indicator.
        dismissLoading();
        if (result.shareId == searchParams.shareId && result.tagsId == searchParams.tagsId && result.keyword.equals(searchParams.keyword)) {
            // On refresh the list is rebuilt with the shared work first; on load-more the new page
            // is appended.
            if (isRefreshing) {
                works.clear();
                if (shareWorks != null) {
                    works.add(shareWorks);
                }
                refreshLayout.setRefreshing(false);
            } else {
                refreshLayout.setLoadingMore(false);
            }
            works.addAll(result.works);
            if (isRefreshing) {
                recyclerView.getAdapter().notifyDataSetChanged();
            } else {
                // Only the new items are announced; with 16 items present and a page of 16, this
                // calls notifyItemRangeInserted(16, 16).
                recyclerView.getAdapter().notifyItemRangeInserted(works.size() - result.works.size(), result.works.size());
            }
        }
    }

    @Override
    public void onShareWorkLoaded(Works work) {
        dismissLoading();
        // The work's isShare, extId and extType must match the shareId, tagsId and keyword in
        // searchParams; otherwise the work belongs to another search.
        if (work.isShare != searchParams.shareId || work.extId != searchParams.tagsId || !work.extType.equals(searchParams.keyword)) {
            return;
        }
        if (work != null) {
            shareWorks = work;
            shareWorks.itemType = 1;
            // If a shared work already heads the list it is replaced, so a repeated load does not
            // add another copy.
            if (works != null && works.size() > 0 && works.get(0).itemType == 1) {
                works.set(0, shareWorks);
            } else {
                works.add(0, shareWorks);
            }
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.log(tag, "onDestroy");
        presenter.destroy();
        loginRefreshHandler.unregisterCleanup();
    }

    /**
     * The back arrow, the Cancel text and the whole result bar each close the screen.
     */
    @OnClick({R.id.iv_back, R.id.tv_search_cancel, R.id.lay_search_result})
    public void back(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search_cancel:
                finish();
                break;
            case R.id.lay_search_result:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Repeats the steps of SearchRefreshListener.onRefresh: return to the first page, mark the
     * next result as a refresh and send both requests again.
     */
    public void onRefreshRequested() {
        refreshLayout.setRefreshing(false);
        isRefreshing = true;
        searchParams.offset = 0;
        AppContext.getInstance().discoverService.getSearchResult(searchParams);
        AppContext.getInstance().discoverService.getSearchProduct(searchParams);
    }
}
