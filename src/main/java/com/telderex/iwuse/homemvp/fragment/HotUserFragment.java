/*
 * Shows popular users in a RecyclerView with pull-to-refresh and load-more. onCreateView creates
 * the three handlers, requests the first 16 users via homemvpService.fetchPopUser, and attaches
 * the listeners and an adapter over the shared users list. onDataLoaded takes each page and,
 * depending on the refreshing flag set by the listeners or refresh(), either replaces the list and
 * stops the refresh spinner or appends it and stops load-more. The follow callbacks flip the
 * followed flag on matching entries, and onDestroy releases the handlers.
 */
package com.telderex.iwuse.homemvp.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseFragment;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;
import com.telderex.iwuse.homemvp.activity.LoginRefreshView;
import com.telderex.iwuse.homemvp.model.UserPageQuery;
import com.telderex.iwuse.user.model.UserInfo;

import adapter.UserListAdapter;

import inject.ViewInjector;

import presenter.UserInfoActions;
import presenter.CleanupActions;
import presenter.ListActions;
import presenter.ListEventHandler;
import presenter.LoginRefreshHandler;
import presenter.UserInfoEventHandler;

import java.util.ArrayList;

/**
 * desc:首页-用户
 */ 
public class HotUserFragment extends BaseFragment implements LoginRefreshView,UserFollowListener,HotUserDataView {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log(TAG,"onCreate");
    }

    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root view.
        View rootView = inflater.inflate(R.layout.fragment_concern_list,null,false);
        ViewInjector.inject(HotUserFragment.this, rootView);
        LogUtils.log(TAG,"init onCreateView ");
        // These three handlers are created here and released in onDestroy without null checks, so
        // onDestroy relies on this method having run.
        userPresenter = new ListEventHandler(HotUserFragment.this);
        followPresenter = new UserInfoEventHandler(HotUserFragment.this);
        loginRefreshHandler = new LoginRefreshHandler(HotUserFragment.this);

        // First request: 16 users from offset 0. refreshing starts true, so this page takes
        // onDataLoaded's replace path. onDataLoaded uses recyclerView and refreshLayout, which are
        // assigned below, so the reply must arrive after this method returns.
        query.pageSize = 16;
        query.offset = 0;
        AppContext.getInstance().homemvpService.fetchPopUser(query);

        recyclerView = (RecyclerView)rootView.findViewById(R.id.list);
        refreshLayout = (SuperSwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout.setOnRefreshListener(new HotUserRefreshListener(HotUserFragment.this));
        refreshLayout.setOnLoadMoreListener(new HotUserLoadMoreListener(HotUserFragment.this));

        // The adapter holds the same users list that onDataLoaded and the follow callbacks edit in
        // place, so each change only needs a notify call.
        UserListAdapter concernPeopleListAdapter = new UserListAdapter(getActivity(),users);
        recyclerView.setAdapter(concernPeopleListAdapter);

        return rootView;
    }

	private ArrayList<UserInfo> users = new ArrayList<UserInfo>();
    /**
     * The refreshing flag decides whether this page replaces the list or is appended. refresh()
     * and the refresh listener set it true; the load-more listener sets it false.
     */
    @Override
    public void onDataLoaded(UserPageQuery userPage) {
        //dismiss progressDialog
        dismissProgressDialog();
           	// A null or empty page changes nothing, not even the spinners.
           	if(userPage.users != null
                    && userPage.users.size() > 0) {
                if(refreshing) {
                   users.clear();
                   refreshLayout.setRefreshing(false);
                }else {
                    refreshLayout.setLoadMore(false);
                }
                users.addAll(userPage.users);
                // After a refresh the whole list changed, so it needs a full notify; the append
                // path notifies only the inserted range.
                if(refreshing) {
                    this.recyclerView.getAdapter().notifyDataSetChanged();
                }else {
                    // The range starts at the old size: with 16 users and a new page of 16, addAll
                    // gives 32, and the insert covers positions 16 to 31.
                    this.recyclerView.getAdapter().notifyItemRangeInserted(users.size() - userPage.users.size(), userPage.users.size());
                }
            }
    }

    /**
     * 页面是否为刷新状态
     * */
    boolean refreshing = true;
    /**
     * 页面请求参数
     * */
    UserPageQuery query = new UserPageQuery();
	
    /**
     * Package-visible so the refresh and load-more listeners can stop its indicators.
     */
    SuperSwipeRefreshLayout refreshLayout;

    //mvp
    private ListActions userPresenter = null;
    private UserInfoActions followPresenter;
    private CleanupActions loginRefreshHandler;

    /**
     * Acts only when the list is non-empty and the given user's favoriteId is above 0. It then
     * marks every entry with the same userId as followed and redraws the whole list; favoriteId 0
     * leaves everything unchanged.
     */
    @Override
    public void onUserFollowed(UserInfo user) {
        //刷新item中用户信息
        //拿到当前用户的id，找到要更新的user
        //更改这个user的状态followed = true
        //判断一：要关注的人在不在列表里面
        if(users != null
                &&  users.size() > 0 &&
                user.favoriteId > 0) {
            for(int i = 0; i < users.size(); i ++) {
                if(users.get(i).userId == user.userId) {
                    users.get(i).followed = true;
                }
            }
            this.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Unlike onUserFollowed, there is no favoriteId check: every entry matching userId is marked
     * unfollowed and the list is redrawn.
     */
    @Override
    public void onUserUnfollowed(UserInfo user) {
        if(users != null && users.size() > 0) {
            for(int i = 0; i < users.size(); i ++) {
                if(users.get(i).userId == user.userId) {
                    users.get(i).followed = false;
                }
            }
            this.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtils.log(TAG,"onAttach");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogUtils.log(TAG,"onViewCreated");
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        android.util.Log.i(TAG,"onActivityCreated");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.log(TAG,"onDestroyView");
    }

    /**
     * Releases the handlers created in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.log(TAG,"onDestroy");
        loginRefreshHandler.unregisterCleanup();
        followPresenter.detach();
        userPresenter.unregisterList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.log(TAG,"onHiddenChanged");
    }


    @Override
    public void onStart() {
        super.onStart();
        LogUtils.log(TAG,"onStart");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.log(TAG,"onStop");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.log(TAG,"onDetach");
    }

    /**
     * Same steps as the pull-to-refresh listener: back to offset 0 in replace mode, with the
     * spinner stopped at once.
     */
    @Override
    public void refresh() {
        refreshing = true;
        query.offset = 0;
        AppContext.getInstance().homemvpService.fetchPopUser(query);
        refreshLayout.setRefreshing(false);
    }
}
