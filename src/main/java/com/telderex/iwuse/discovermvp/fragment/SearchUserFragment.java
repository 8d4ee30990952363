/*
 * Lists users, either the default list or keyword search results, with pull-to-refresh, load-more
 * and follow state. onCreateView sends the default request. onProductsLoaded acts only when
 * maxPrice is 1: it stores startTime in keyword and picks the default or the keyword request, and
 * the listener classes read keyword to pick the same request when paging. Results reach the list
 * through both showUserPage and onTagsLoaded, and each uses the shared refreshing flag to replace
 * or append. Only onTagsLoaded handles null or empty results.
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
import com.telderex.iwuse.discovermvp.adapter.UserAdapter;
import com.telderex.iwuse.homemvp.fragment.UserFollowListener;
import com.telderex.iwuse.homemvp.model.UserPageQuery;
import com.telderex.iwuse.homemvp.model.WorksPage;
import com.telderex.iwuse.product.model.ProductSpecialQuery;
import com.telderex.iwuse.user.model.UserInfo;

import discoverpresenter.TagsPresenter;
import discoverpresenter.TagsPresenterImpl;
import discoverpresenter.UsersPresenter;
import discoverpresenter.UsersPresenterImpl;
import inject.ViewInjector;
import presenter.UserInfoActions;
import presenter.UserInfoEventHandler;

import java.util.ArrayList;

public class SearchUserFragment extends BaseFragment implements DiscoverSearchView, UsersView, UserFollowListener {

    private RecyclerView recyclerView;



    /**
     * Empty-state views, shown only when onTagsLoaded receives a null query.
     */
    @ViewInject(R.id.tv_empty)
    private TextView emptyText;

    @ViewInject(R.id.lay_empty)
    private RelativeLayout emptyLayout;

    SuperSwipeRefreshLayout refreshLayout;

    /**
     * Three presenters, all created with this fragment and detached in onDestroy.
     */
    private UsersPresenter userPresenter;
    private TagsPresenter tagPresenter;
    private UserInfoActions followPresenter;

    /**
     * Adapter backing list, updated in place.
     */
    private ArrayList<UserInfo> users = new ArrayList<UserInfo>();

    boolean refreshing = true;
    /**
     * Paging cursor shared with the listeners. pageSize stays 16, and offset resets to 0 for every
     * new search or refresh.
     */
    UserPageQuery pageQuery = new UserPageQuery();
    /**
     * Search text from the last onProductsLoaded. When it is empty, the default request is used;
     * otherwise the keyword search is used, both here and in the listeners.
     */
    String keyword = "";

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

        userPresenter = new UsersPresenterImpl(this);
        tagPresenter = new TagsPresenterImpl(this);
        followPresenter = new UserInfoEventHandler(this);

        pageQuery.pageSize = 16;
        pageQuery.offset = 0;
        AppContext.getInstance().discoverService.getDefaultSearchUser(pageQuery);

        // Paired with hideLoading in showUserPage and onTagsLoaded.
        showLoading();

        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        refreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.refresh_layout);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout.setOnRefreshListener(new SearchUserRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new SearchUserLoadMoreListener(this));
        //添加用户Adapter
        recyclerView.setAdapter(new UserAdapter(getActivity(), users));

        return view;
    }

    @Override
    public void showUserPage(UserPageQuery page) {
        this.hideLoading();
        // A refresh replaces the list; load-more appends to it.
        if (refreshing) {
            users.clear();
            refreshLayout.setRefreshing(false);
        } else {
            refreshLayout.setLoadMore(false);
        }
        users.addAll(page.users);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onProductsLoaded(ProductSpecialQuery query) {
        // Only the event with maxPrice 1 is for this fragment; SearchTagsFragment handles 0. Both
        // branches restart at offset 0, so the result replaces the list.
        if (query.maxPrice == 1) {
            refreshing = true;
            keyword = query.startTime;
            // With no search text, the query keyword is cleared and the default list is requested.
            // Later paging then also uses the default request.
            if (keyword.equals("")) {
                pageQuery.offset = 0;
                pageQuery.keyword = "";
                AppContext.getInstance().discoverService.getDefaultSearchUser(pageQuery);
                refreshLayout.setRefreshing(false);
            } else {
                pageQuery.offset = 0;
                pageQuery.keyword = query.startTime;
                AppContext.getInstance().discoverService.getSearchUser(pageQuery);
                refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onWorksLoaded(WorksPage page) {

    }

    @Override
    public void onTagsLoaded(UserPageQuery query) {
        this.hideLoading();
        // A null result always clears the list and shows the empty state, during a refresh or a
        // load-more alike.
        if (query == null) {
            Toast.makeText(getActivity(), "没有相关用户", Toast.LENGTH_LONG).show();
            users.clear();
            recyclerView.getAdapter().notifyDataSetChanged();
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("没有相关用户");
        } else {
            emptyLayout.setVisibility(View.GONE);
            if (refreshing) {
                users.clear();
                refreshLayout.setRefreshing(false);
            } else {
                refreshLayout.setLoadMore(false);
            }
            // An empty or missing user list still shows the toast but not the empty layout. On
            // load-more the existing rows stay.
            if (query.users == null || query.users.size() == 0) {
                Toast.makeText(getActivity(), "没有相关用户", Toast.LENGTH_LONG).show();
            }
            if (query.users != null) {
                users.addAll(query.users);
            }
            recyclerView.getAdapter().notifyDataSetChanged();
        }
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
        userPresenter.detach();
        tagPresenter.detach();
        followPresenter.detach();
    }

    @Override
    public void onUserFollowed(UserInfo user) {
        // Ignored when the list is empty or favoriteId is not positive.
        if (users.size() <= 0 || user.favoriteId <= 0) {
            return;
        }
        // Stops at the first matching userId, so only one row is updated and the adapter is
        // notified once.
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).userId == user.userId) {
                users.get(i).followed = true;
                recyclerView.getAdapter().notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void onUserUnfollowed(UserInfo user) {
        // Unlike onUserFollowed, favoriteId is not checked here.
        if (users.size() <= 0) {
            return;
        }
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).userId == user.userId) {
                users.get(i).followed = false;
                recyclerView.getAdapter().notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void hideKeyboard() {

    }
}
