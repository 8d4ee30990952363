/*
 * Shows a paged list of recommended users to follow and keeps their follow flags current.
 * onCreateView creates the three presenters, asks homemvpService for a first page of 16 and binds
 * the adapter to the users list. onDataLoaded fills that list, and follow and unfollow events flip
 * flags on matching entries before redrawing. pageRequest and firstPage are package-visible and
 * decide where the next fetch starts and whether its page replaces or extends the list.
 */
package com.telderex.iwuse.homemvp.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import presenter.FragmentActions;
import presenter.FragmentEventHandler;
import presenter.LoginRefreshHandler;
import presenter.UserInfoEventHandler;

import java.util.ArrayList;

/**
 * 关注用户
 */
public class ConcernUserFragment extends BaseFragment implements LoginRefreshView,
        ConcernUserDataView, UserFollowListener {
    private RecyclerView recyclerView;
    SuperSwipeRefreshLayout refreshLayout;

    private UserInfoActions userInfoHandler;
    private CleanupActions loginRefreshHandler;

    /**
     * Backing list handed to the adapter; it is cleared and refilled in place so the adapter keeps
     * the same reference.
     */
    private ArrayList<UserInfo> users = new ArrayList<UserInfo>();
    /**
     * Reused for every fetch; refresh resets its offset to 0.
     */
    UserPageQuery pageRequest = new UserPageQuery();
    /**
     * True means the next loaded page replaces the list instead of being appended to it.
     */
    boolean firstPage = true;

    private FragmentActions eventHandler = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log(TAG, "onCreate");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the XML root are not applied.
        View view = inflater.inflate(R.layout.fragment_concern_list, null, false);
        ViewInjector.inject(this, view);
        LogUtils.log(TAG, "init onCreateView ");
        eventHandler = new FragmentEventHandler(this);
        userInfoHandler = new UserInfoEventHandler(this);
        loginRefreshHandler = new LoginRefreshHandler(this);

        // The first request asks for 16 users from offset 0 and is sent before the views are
        // looked up and the adapter is set.
        pageRequest.pageSize = 16;
        pageRequest.offset = 0;
        AppContext.getInstance().homemvpService.fetchRecommendFollow(pageRequest);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        refreshLayout = (SuperSwipeRefreshLayout) view
                .findViewById(R.id.refresh_layout);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout.setOnRefreshListener(new ConcernUserRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new ConcernUserLoadMoreListener(this));
        // The adapter holds the same users list that onDataLoaded edits, so notifying it is enough
        // to redraw.
        recyclerView.setAdapter(new UserListAdapter(getActivity(), users));
        return view;
    }

    @Override
    public void onDataLoaded(UserPageQuery page) {
        dismissLoading();
        // A null or empty page only dismisses the loading indicator; the list and the refresh or
        // load-more spinner are left as they are.
        if (page.users != null && page.users.size() > 0) {
            // The first page replaces the list and later pages append to it. Appends also notify
            // the adapter.
            if (firstPage) {
                users.clear();
                refreshLayout.setRefreshing(false);
            } else {
                refreshLayout.setLoadingMore(false);
            }
            users.addAll(page.users);
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onUserFollowed(UserInfo userInfo) {
        // A follow is applied only with a positive favoriteId; every entry with the same userId is
        // marked, then the whole list is redrawn.
        if (users != null && users.size() > 0 && userInfo.favoriteId > 0) {
            for (int i = 0; i < users.size(); i++) {
                if (users.get(i).userId == userInfo.userId) {
                    users.get(i).followed = true;
                }
            }
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onUserUnfollowed(UserInfo userInfo) {
        // Unlike following, no favoriteId check is made: every entry with the matching userId is
        // cleared.
        if (users != null && users.size() > 0) {
            for (int i = 0; i < users.size(); i++) {
                if (users.get(i).userId == userInfo.userId) {
                    users.get(i).followed = false;
                }
            }
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtils.log(TAG, "onAttach");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogUtils.log(TAG, "onViewCreated");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i(TAG, "onActivityCreated");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        LogUtils.log(TAG, "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.log(TAG, "onDestroy");
        // Releases the three presenters created in onCreateView, in the reverse order of their
        // creation.
        loginRefreshHandler.unregisterCleanup();
        userInfoHandler.detach();
        eventHandler.unregisterFragment();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.log(TAG, "onHiddenChanged");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.log(TAG, "onStart");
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
        LogUtils.log(TAG, "onStop");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.log(TAG, "onDetach");
    }

    @Override
    public void refresh() {
        // Restarts paging: firstPage makes the next result replace the list, and the offset goes
        // back to 0.
        firstPage = true;
        pageRequest.offset = 0;
        AppContext.getInstance().homemvpService.fetchRecommendFollow(pageRequest);
        // The spinner is turned off right after the request is sent, not when the data arrives.
        refreshLayout.setRefreshing(false);
    }
}
