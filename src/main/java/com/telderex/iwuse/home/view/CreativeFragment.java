/*
 * Shows a pull-to-refresh list of Creative items that CreativeService supplies through EventBus.
 * onActivityCreated registers with the bus and calls initList, which wires the adapter and pull
 * listener and then requests the first page. Results never come back as return values. They arrive
 * as ResultEvent objects in onEventMainThread, which replaces or appends to the shared creatives
 * list depending on isRefresh. Pull-down posts a CreativeRefreshTask, and pull-up clears isRefresh
 * and requests the page at the current offset. Read-count and favorite events patch matching rows
 * in place, and onDestroy undoes the bus registration.
 */
package com.telderex.iwuse.home.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseFragment;
import com.telderex.iwuse.common.utils.FileUtils;
import com.telderex.iwuse.common.utils.ImageUtils;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.widget.CustomListView;
import com.telderex.iwuse.common.widget.ToastHelper;
import com.telderex.iwuse.common.widget.pulltorefresh.PullToRefreshLayout;
import com.telderex.iwuse.home.adapter.CreativeAdapter;
import com.telderex.iwuse.home.model.Creative;
import com.telderex.iwuse.home.model.CreativePage;

import app.home.designer.CreativeService;
import app.home.event.ResultEvent;
import app.media.ScrollListenerProvider;
import inject.ViewInjector;
import helper.PageHelper;
import imageloader.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CreativeFragment extends BaseFragment
        implements AbsListView.OnScrollListener, PullToRefreshLayout.OnPullRefreshListener {

    /**
     * Backing list that the adapter holds by reference. It is cleared, appended to and patched in
     * place, and is not reassigned here, so the adapter keeps seeing the same instance.
     */
    private ArrayList<Creative> creatives = new ArrayList<Creative>();

    @ViewInject(R.id.lv_creative)
    private CustomListView creativeListView;

    private CreativeAdapter adapter;
    /**
     * Read from the AppContext singleton when the fragment object is constructed, so
     * AppContext.getInstance() must already work at that point.
     */
    private CreativeService dataManager = AppContext.getInstance().creativeService;
    private Handler handler = new Handler();
    /**
     * One request object is reused for every page load, and its pageIndex is set from offset just
     * before each call.
     */
    CreativePage request = new CreativePage();
    /**
     * Count of items requested so far. It advances by pageSize after each non-null page result,
     * giving page indexes 0, 10, 20 and so on.
     */
    int offset = 0;
    private int pageSize = 10;

    /**
     * True while the next page result should replace the list, false after onLoadMore so results
     * are appended. It starts true, so the first page requested in initList replaces the empty
     * list.
     */
    boolean isRefresh = true;

    String cacheKey = FileUtils.getCacheKey(getClass().getName());

    @ViewInject(R.id.refresh_view)
    private PullToRefreshLayout refreshLayout;

    private AbsListView.OnScrollListener scrollListener;
    private ScrollListenerProvider scrollProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug(tag, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_creative, null, false);
        ViewInjector.inject(this, view);
        LogUtils.debug(tag, "init onCreateView ");

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity's listeners are kept only if the activity provides them. Otherwise
        // scrollProvider stays null and initList skips that step.
        if (activity instanceof ScrollListenerProvider) {
            this.scrollProvider = (ScrollListenerProvider) activity;
        }
        LogUtils.debug(tag, "onAttach");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogUtils.debug(tag, "onViewCreated");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i(tag, "onActivityCreated");
        // Guarded because onActivityCreated can run again for the same instance, and EventBus
        // throws if a subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initList();
    }

    private void initList() {
        // The adapter receives the shared creatives list and the screen width in pixels from the
        // default display.
        adapter = new CreativeAdapter(getActivity(), creatives, 0, getActivity().getWindowManager().getDefaultDisplay().getWidth());
        creativeListView.setAdapter(adapter);
        // A ListView keeps a single scroll listener, so this listener is replaced by the
        // activity's own whenever the activity supplies one below.
        creativeListView.setOnScrollListener(this);
        // set pull listener
        refreshLayout.setOnPullRefreshListener(this);
        creativeListView.setPullDownEnabled(true);
        creativeListView.setPullUpEnabled(true);

        // The load is asynchronous: the page arrives later as a ResultEvent, which is why bus
        // registration in onActivityCreated has to come before this call.
        showLoading();
        request.pageIndex = offset;
        request.pageSize = pageSize;
        dataManager.loadCreativeList(request);

        pageHelper = ImageUtils.createPageHelper(getActivity());
        // If the activity implements ScrollListenerProvider, its scroll and touch listeners are
        // installed here and again in the scrollProvider block, and scrollListener keeps a
        // reference to the provider's scroll listener.
        if (getActivity() instanceof ScrollListenerProvider) {
            ScrollListenerProvider scrollListenerProvider = (ScrollListenerProvider) getActivity();
            creativeListView.setOnScrollListener(scrollListenerProvider.getScrollListener());
            creativeListView.setOnTouchListener(scrollListenerProvider.getTouchListener());
            scrollListener = scrollListenerProvider.getScrollListener();
        }
        if (scrollProvider != null) {
            this.creativeListView.setOnScrollListener(scrollProvider.getScrollListener());
            this.creativeListView.setOnTouchListener(scrollProvider.getTouchListener());
        }
    }

    private PageHelper pageHelper;
    private boolean loadingMore;
    private int scrollState = SCROLL_STATE_IDLE;

    /**
     * EventBus calls this on the main thread for every ResultEvent posted by any sender. The code
     * selects the case, and data is cast to the type that case expects, so a mismatched payload
     * throws ClassCastException.
     */
    public void onEventMainThread(ResultEvent data) {
        switch (data.code) {
            // creative read count updated
            case 131073:
                Creative updateModel = (Creative) data.data;
                for (int i = 0; i < creatives.size(); i++) {
                    // Only rows of type 0 with the same creative_id match. The stored count
                    // becomes the event's count plus one, so an event readCount of 5 shows 6.
                    if (creatives.get(i).type == 0 && creatives.get(i).creative_id == updateModel.creative_id) {
                        creatives.get(i).readCount = updateModel.readCount + 1;
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            // creative favorite updated
            case 131093:
                Creative model = (Creative) data.data;
                for (int i = 0; i < creatives.size(); i++) {
                    if (creatives.get(i).type == 0 && creatives.get(i).creative_id == model.creative_id) {
                        creatives.get(i).favoriteId = model.favoriteId;
                        creatives.get(i).favoriteCount = model.favoriteCount;
                        // Here the notify call sits inside the loop, so it runs once per matching
                        // row and not at all when nothing matches.
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            // special read count updated
            case 131088:
                Creative updateSpecialModel = (Creative) data.data;
                for (int i = 0; i < creatives.size(); i++) {
                    // Same rule as the creative case, but it is keyed on type 1 rows and
                    // specialId.
                    if (creatives.get(i).type == 1 && creatives.get(i).specialId == updateSpecialModel.specialId) {
                        creatives.get(i).readCount = updateSpecialModel.readCount + 1;
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            // special favorite updated
            case 131094:
                Creative modelSpecial = (Creative) data.data;
                for (int i = 0; i < creatives.size(); i++) {
                    if (creatives.get(i).type == 1 && creatives.get(i).specialId == modelSpecial.specialId) {
                        creatives.get(i).favoriteId = modelSpecial.favoriteId;
                        creatives.get(i).favoriteCount = modelSpecial.favoriteCount;
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            // page of creatives loaded
            case 131072:
                stopRefreshing();
                ArrayList<Creative> items = (ArrayList<Creative>) data.data;
                // A null payload leaves the list, offset and both pull indicators untouched.
                if (items != null) {
                    if (isRefresh) {
                        refreshLayout.refreshFinish();
                        // On refresh the list is emptied before the new items are added, so the
                        // page replaces it. Load-more only appends.
                        creatives.removeAll(creatives);
                    } else {
                        refreshLayout.loadMoreFinish();
                    }
                    // Offset grows by pageSize even when fewer items came back. For example, a
                    // 4-item page still moves offset from 20 to 30.
                    offset += pageSize;
                    creatives.addAll(items);
                    adapter.notifyDataSetChanged();
                }
                break;
            // page request failed
            case 131092:
                // Finishes whichever indicator matches the pending request. The list and offset
                // are kept, so the next load-more asks for the same page.
                if (isRefresh) {
                    refreshLayout.refreshFinish();
                } else {
                    refreshLayout.loadMoreFinish();
                }
                stopRefreshing();
                ToastHelper ToastHelper = new ToastHelper(getActivity());
                ToastHelper.show(R.string.get_data_fail, Toast.LENGTH_LONG);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.debug(tag, "onDestroyView");
    }

    @Override
    public void onDestroy() {
        // Unregisters before super so no further events reach a fragment being destroyed, and
        // cancels image requests under the creative_page tag.
        EventBus.getDefault().unregister(this);
        ImageLoader.with(getActivity()).cancelRequests("creative_page");
        super.onDestroy();
        LogUtils.debug(tag, "onDestroy");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.debug(tag, "onHiddenChanged");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.debug(tag, "onStart");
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
        LogUtils.debug(tag, "onStop");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.debug(tag, "onDetach");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onRefresh(PullToRefreshLayout view) {
        // The refresh is posted on the fragment's handler with a 10 ms delay instead of running
        // inline. The work itself is in CreativeRefreshTask, which receives this fragment.
        handler.postDelayed(new CreativeRefreshTask(this), 10);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout view) {
        // Load-more reuses the shared request with pageIndex set to the current offset, so after
        // two pages it asks for index 20 and the result is appended.
        isRefresh = false;
        request.pageIndex = offset;
        AppContext.getInstance().creativeService.loadCreativeList(request);
    }
}
