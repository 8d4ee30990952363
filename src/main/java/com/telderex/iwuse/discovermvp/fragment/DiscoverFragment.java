/*
 * Shows a two-column staggered grid of works that can hold one pinned work at index 0 followed by
 * paged works, with pull-to-refresh and load-more handled by listener classes in this package.
 * onCreateView creates the presenters and finds the views, then setupViews attaches the listeners
 * and adapter and sends the first two discover requests. The list changes only when showPinnedWork
 * or showWorks is called. The shared refreshing flag decides whether showWorks replaces or
 * appends.
 */
package com.telderex.iwuse.discovermvp.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseFragment;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;
import com.telderex.iwuse.discovermvp.adapter.WorksAdapter;
import com.telderex.iwuse.homemvp.activity.LoginRefreshView;
import com.telderex.iwuse.homemvp.fragment.UserFollowListener;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.homemvp.model.WorksPage;
import com.telderex.iwuse.user.model.UserInfo;

import inject.ViewInjector;
import discoverpresenter.WorksPresenter;
import discoverpresenter.WorksPresenterImpl;
import presenter.UserInfoActions;
import presenter.CleanupActions;
import presenter.LoginRefreshHandler;
import presenter.UserInfoEventHandler;

import java.util.ArrayList;

public class DiscoverFragment extends BaseFragment implements DiscoverView, LoginRefreshView, UserFollowListener {

    private RecyclerView recyclerView;


    private WorksPresenter worksPresenter;
    private UserInfoActions userPresenter;
    /**
     * Only unregisterCleanup is called on this, in onDestroy.
     */
    private CleanupActions loginRefreshHandler;

    /**
     * Package-private so the refresh, load-more and layout listeners can drive its indicators.
     */
    SuperSwipeRefreshLayout refreshLayout;

    /**
     * Backing list handed to WorksAdapter. It is only changed in place and the adapter notified;
     * the field is never reassigned.
     */
    private ArrayList<Works> works = new ArrayList<>();

    /**
     * Paging cursor shared with the listeners. pageSize stays 16; offset is reset to 0 on refresh
     * and advanced by pageSize on load-more, e.g. 0, 16, 32.
     */
    WorksPage pageQuery = new WorksPage();
    /**
     * Kept so a refresh can put the pinned work back at index 0 after clearing the list.
     */
    private Works topWork = null;

    /**
     * True for a refresh (replace the list), false for load-more (append). The listeners set it
     * before each request and showWorks reads it.
     */
    boolean refreshing = true;
    private int columnCount = 2;
    private int screenWidth = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug(TAG, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover, null, false);
        ViewInjector.inject(this, view);
        LogUtils.debug(TAG, "init onCreateView ");

        pageQuery.pageSize = 16;
        pageQuery.offset = 0;

        // Each presenter is created with this fragment as its view; all three are released in
        // onDestroy.
        worksPresenter = new WorksPresenterImpl(this);
        userPresenter = new UserInfoEventHandler(this);
        loginRefreshHandler = new LoginRefreshHandler(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        refreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.refresh_layout);

        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        setupViews();
        return view;
    }

    private void setupViews() {
        recyclerView.setHasFixedSize(true);
        refreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(new DiscoverLayoutListener(this));
        refreshLayout.setOnRefreshListener(new DiscoverRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new DiscoverLoadMoreListener(this));
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(new WorksAdapter(getActivity(), works));
        // The list stays empty until showWorks or showPinnedWork is called.
        AppContext.getInstance().discoverService.getDiscoverSpecial(pageQuery);
        AppContext.getInstance().discoverService.getDiscover();
    }

    @Override
    public void onUserFollowed(UserInfo user) {
        // The event is ignored when the list is empty or favoriteId is not positive.
        if (works == null || works.size() <= 0 || user.favoriteId <= 0) {
            return;
        }

        // Only the users carried by the first list item are scanned. Every user with a matching
        // userId is marked, not just the first.
        for (int i = 0; i < works.get(0).users.size(); i++) {
            if (works.get(0).users.get(i).userId == user.userId) {
                works.get(0).users.get(i).followed = true;
            }
        }
        recyclerView.getAdapter().notifyDataSetChanged();
        Toast.makeText(getActivity(), "关注成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUserUnfollowed(UserInfo user) {
        if (works == null || works.size() <= 0 || user.favoriteId <= 0) {
            return;
        }

        for (int i = 0; i < works.get(0).users.size(); i++) {
            if (works.get(0).users.get(i).userId == user.userId) {
                works.get(0).users.get(i).followed = false;
            }
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showPinnedWork(Works work) {
        // If a pinned work is already present, index 0 is overwritten. Otherwise the new one is
        // inserted in front, shifting the other works down by one.
        if (topWork != null) {
            topWork = work;
            topWork.itemType = 1;
            works.set(0, topWork);
        } else {
            topWork = work;
            topWork.itemType = 1;
            works.add(0, topWork);
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showWorks(WorksPage page) {
        // On refresh the list is cleared and the pinned work re-added first, so page results
        // follow it. On load-more the page is appended after the existing items.
        if (refreshing) {
            works.clear();
            if (topWork != null) {
                works.add(topWork);
            }
            refreshLayout.setRefreshing(false);
        } else {
            refreshLayout.setLoadMore(false);
        }

        works.addAll(page.works);
        if (refreshing) {
            recyclerView.getAdapter().notifyDataSetChanged();
        } else {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }


    @Override
    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        worksPresenter.detach();
        userPresenter.detach();
        loginRefreshHandler.unregisterCleanup();
    }

    @Override
    public void refresh() {
        // Resets to the first page and re-requests both feeds, like a pull-to-refresh, but it
        // turns the indicator off instead of on.
        refreshLayout.setRefreshing(false);
        refreshing = true;
        pageQuery.offset = 0;
        AppContext.getInstance().discoverService.getDiscover();
        AppContext.getInstance().discoverService.getDiscoverSpecial(pageQuery);
    }
}
