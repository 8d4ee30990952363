/*
 * Lists the tags that match a search, with pull-to-refresh and load-more. onCreateView sends a
 * first request before any keyword is set. Later searches start in onProductsLoaded, which acts
 * only when maxPrice is 0 and takes the search text from startTime. Results come back through
 * onWorksLoaded. There, the refreshing flag set by the listener classes decides whether labels
 * replace or extend the list, and a null page on refresh shows the empty state.
 */
package com.telderex.iwuse.discovermvp.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseFragment;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;
import com.telderex.iwuse.discovermvp.activity.DiscoverSearchView;
import com.telderex.iwuse.discovermvp.adapter.SearchTagsAdapter;
import com.telderex.iwuse.homemvp.model.UserPageQuery;
import com.telderex.iwuse.homemvp.model.WorksPage;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.product.model.ProductSpecialQuery;

import discoverpresenter.TagsPresenter;
import discoverpresenter.TagsPresenterImpl;
import inject.ViewInjector;

import java.util.ArrayList;

public class SearchTagsFragment extends BaseFragment implements DiscoverSearchView {

    private RecyclerView recyclerView;
   /**
    * Empty-state views. They become visible only when a refresh returns a null page, and any other
    * result hides them again.
    */
   @ViewInject(R.id.tv_empty)
    private TextView emptyText;

    @ViewInject(R.id.lay_empty)
    private RelativeLayout emptyLayout;

    SuperSwipeRefreshLayout refreshLayout;


    private TagsPresenter presenter;

    /**
     * Adapter backing list; cleared and refilled in place.
     */
    private ArrayList<Works.Label> tags = new ArrayList<Works.Label>();

    /**
     * When true, the next result replaces the list; when false, it is appended.
     */
    boolean refreshing = true;
    /**
     * Paging cursor shared with the listeners. Its keyword stays set between pages, so refresh and
     * load-more repeat the last search.
     */
    WorksPage pageQuery = new WorksPage();
    private String keyword = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug(TAG, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_concern_list, null, false);
        ViewInjector.inject(this, view);
        LogUtils.debug(TAG, "init onCreateView ");

        presenter = new TagsPresenterImpl(this);

        pageQuery.pageSize = 16;
        pageQuery.offset = 0;
        AppContext.getInstance().discoverService.getSearchTags(pageQuery);

        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        refreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.refresh_layout);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout.setOnRefreshListener(new SearchTagsRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new SearchTagsLoadMoreListener(this));
        recyclerView.setAdapter(new SearchTagsAdapter(getActivity(), tags));

        // Paired with hideLoading at the start of onWorksLoaded.
        showLoading();

        return view;
    }

    @Override
    public void onProductsLoaded(ProductSpecialQuery query) {
        // maxPrice 0 selects the tag search; the same event with 1 is handled by
        // SearchUserFragment. startTime carries the search text.
        if (query.maxPrice == 0) {
            refreshing = true;
            keyword = query.startTime;
            pageQuery.offset = 0;
            pageQuery.keyword = query.startTime;
            AppContext.getInstance().discoverService.getSearchTags(pageQuery);
        }
    }

    @Override
    public void onWorksLoaded(WorksPage page) {
        this.hideLoading();
        // Only a null page during a refresh empties the list. A null page during load-more goes to
        // the else branch and leaves the existing rows.
        if (page == null && refreshing) {
            Toast.makeText(getActivity(), "没有相关标签", Toast.LENGTH_LONG).show();
            tags.clear();
            recyclerView.getAdapter().notifyDataSetChanged();
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("没有相关标签");
        } else {
            emptyLayout.setVisibility(View.GONE);
            if (refreshing) {
                tags.clear();
                refreshLayout.setRefreshing(false);
            } else {
                refreshLayout.setLoadMore(false);
            }
            // page can be null here only on load-more. Nothing is added, but the indicator is
            // still cleared and the adapter notified.
            if (page != null) {
                tags.addAll(page.labels);
            }
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onTagsLoaded(UserPageQuery query) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtils.debug(TAG, "onAttach");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogUtils.debug(TAG, "onViewCreated");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i(TAG, "onActivityCreated");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.debug(TAG, "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.debug(TAG, "onDestroy");
        presenter.detach();
    }

    @Override
    public void hideKeyboard() {

    }
}
