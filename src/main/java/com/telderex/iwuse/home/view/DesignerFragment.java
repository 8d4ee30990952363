/*
 * Shows a paged, pull-to-refresh list of Designer items and reloads it when a category, style or
 * tab event arrives. onActivityCreated registers with EventBus, builds the adapter over the
 * designers list and asks designerService for the first page, and every result arrives later in
 * onEventMainThread. The request object, offset, isRefresh and the two filter ids are shared
 * state. Each filter or tab event resets offset to 0, sets isRefresh and requests again, while
 * pull-up clears isRefresh and requests the next offset. Pull-up is enabled only after a page
 * result that was full.
 */
package com.telderex.iwuse.home.view;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseFragment;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.widget.CustomListView;
import com.telderex.iwuse.common.widget.ToastHelper;
import com.telderex.iwuse.common.widget.pulltorefresh.PullToRefreshLayout;
import com.telderex.iwuse.home.adapter.DesignerAdapter;
import com.telderex.iwuse.home.model.CommentNode;
import com.telderex.iwuse.home.model.Designer;
import com.telderex.iwuse.home.model.PageInfo;

import app.home.event.ResultEvent;
import app.media.ScrollListenerProvider;
import inject.ViewInjector;
import imageloader.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class DesignerFragment extends BaseFragment implements AbsListView.OnScrollListener, PullToRefreshLayout.OnPullRefreshListener {

    /**
     * Created in onActivityCreated and held by the adapter by reference. Page results clear or
     * append to it in place.
     */
    private ArrayList<Designer> designers;

    @ViewInject(R.id.lv_designer)
    private CustomListView listView;

    @ViewInject(R.id.tv_title)
    private TextView titleView;


    private DesignerAdapter adapter;

    /**
     * Chooses whether the next page result replaces the list (true) or is appended (false). It
     * starts false, and filter and tab events set it to true.
     */
    boolean isRefresh;
    PageInfo request;

    @ViewInject(R.id.refresh_view)
    private PullToRefreshLayout refreshLayout;
    private Handler handler = new Handler();

    @ViewInject(R.id.loadmore_view)
    private RelativeLayout loadMoreView;

    /**
     * Number of items requested so far. Each page result adds pageSize, and every filter or tab
     * event resets it to 0.
     */
    int offset = 0;
    private int pageSize = 10;

    /**
     * The two filters exclude each other: choosing one sets the other to 0, and the tab event
     * zeroes both. They travel as request.provinceId and request.cityId.
     */
    int categoryId = 0;
    int styleId = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_designer, container, false);
        ViewInjector.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Load-more stays hidden and disabled until a page result shows there may be more.
        loadMoreView.setVisibility(View.GONE);
        listView.setPullUpEnabled(false);

        designers = new ArrayList<Designer>();
        adapter = new DesignerAdapter(getActivity(), designers, getActivity().getWindowManager().getDefaultDisplay().getWidth());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        // set pull listener
        refreshLayout.setOnPullRefreshListener(this);

        request = new PageInfo();
        request.pageIndex = offset;
        request.pageSize = pageSize;
        // Asynchronous: the page returns as a ResultEvent, which is why bus registration comes
        // first.
        AppContext.getInstance().designerService.loadDesigners(request);
        if (getActivity() instanceof ScrollListenerProvider) {
            ScrollListenerProvider scrollListenerProvider = (ScrollListenerProvider) getActivity();
            // A ListView keeps one scroll listener, so this replaces the fragment's own listener
            // set above.
            listView.setOnScrollListener(scrollListenerProvider.getScrollListener());
            listView.setOnTouchListener(scrollListenerProvider.getTouchListener());
        }
    }

    public void onEventMainThread(ResultEvent data) {
        LogUtils.debug(tag, "onEventMainThread:" + data.code);
        switch (data.code) {
            // page of designers loaded
            case 131329:
                ArrayList<Designer> temp = (ArrayList<Designer>) data.data;
                // A full page suggests more data, so pull-up is enabled. With pageSize 10, a
                // 10-item page enables it and a 7-item page disables it. data.data must be
                // non-null here, because size() is called on it.
                if (temp.size() >= pageSize) {
                    listView.setPullUpEnabled(true);
                    loadMoreView.setVisibility(View.VISIBLE);
                } else {
                    listView.setPullUpEnabled(false);
                    loadMoreView.setVisibility(View.GONE);
                }
                if (isRefresh) {
                    // The empty-list toast shows only on a replacing load, not on load-more.
                    if (temp.size() == 0) {
                        ToastHelper ToastHelper = new ToastHelper(getActivity());
                        ToastHelper.show(R.string.empty_designer_list, Toast.LENGTH_LONG);
                    }
                    refreshLayout.refreshFinish();
                    designers.removeAll(designers);
                } else {
                    refreshLayout.loadMoreFinish();
                }
                // Offset advances by pageSize even for a short page, so a short last page still
                // moves it from 10 to 20.
                offset += pageSize;
                designers.addAll(temp);
                adapter.notifyDataSetChanged();
                break;
            // page request failed
            case 131348:
                // Finishes the matching indicator and keeps the list and offset, so the next
                // load-more asks for the same page.
                if (isRefresh) {
                    refreshLayout.refreshFinish();
                } else {
                    refreshLayout.loadMoreFinish();
                }
                ToastHelper ToastHelper = new ToastHelper(getActivity());
                ToastHelper.show(R.string.get_data_fail, Toast.LENGTH_LONG);
                break;
            // category selection changed
            case 131346:
                Object obj = data.data;
                if (obj != null) {
                    CommentNode node = (CommentNode) obj;
                    int id = node.id;
                    // Requests again only when the selection actually changes, so repeating the
                    // current category id does nothing. Restarting at offset 0 with isRefresh set
                    // makes the result replace the list.
                    if (id != categoryId) {
                        categoryId = id;
                        styleId = 0;
                        request.provinceId = categoryId;
                        request.cityId = styleId;
                        isRefresh = true;
                        offset = 0;
                        request.pageIndex = offset;
                        AppContext.getInstance().designerService.loadDesigners(request);
                    }
                }
                break;
            // style selection changed
            case 131347:
                Object obj2 = data.data;
                if (obj2 != null) {
                    CommentNode node2 = (CommentNode) obj2;
                    int id = node2.id;
                    // Mirrors the category case with the roles swapped: style is set and category
                    // is cleared.
                    if (id != styleId) {
                        categoryId = 0;
                        styleId = id;
                        request.provinceId = categoryId;
                        request.cityId = styleId;
                        isRefresh = true;
                        offset = 0;
                        request.pageIndex = offset;
                        AppContext.getInstance().designerService.loadDesigners(request);
                    }
                }
                break;
            // tab clicked: reset filters and reload
            case 131345:
                Object obj3 = data.data;
                // Any non-null payload clears both filters and reloads from offset 0, and the
                // result replaces the list.
                if (obj3 != null) {
                    int index = (Integer) obj3;
                    categoryId = 0;
                    styleId = 0;
                    request.provinceId = categoryId;
                    request.cityId = styleId;
                    isRefresh = true;
                    offset = 0;
                    request.pageIndex = offset;
                    AppContext.getInstance().designerService.loadDesigners(request);
                }
                break;
        }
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
    public void onDestroy() {
        // Unregisters before super so no more events arrive, and cancels image requests under the
        // designer_page tag.
        EventBus.getDefault().unregister(this);
        ImageLoader.with(getActivity()).cancelRequests("designer_page");
        super.onDestroy();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onRefresh(PullToRefreshLayout view) {
        // The refresh is posted with a 10 ms delay on the fragment's handler. DesignerRefreshTask,
        // which receives this fragment, does the work.
        handler.postDelayed(new DesignerRefreshTask(this), 10);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout view) {
        // Appends the next page by asking for the current offset with isRefresh cleared.
        isRefresh = false;
        request.pageIndex = offset;
        AppContext.getInstance().designerService.loadDesigners(request);
    }

}
