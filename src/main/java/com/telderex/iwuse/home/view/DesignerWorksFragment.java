/*
 * Shows a designer's works as a list inside a scrolling tab holder. onActivityCreated registers
 * for EventBus events, makes a main-looper Handler, sets up the list with a blank header and an
 * adapter over a fragment-owned list, and schedules a refresh task 300 ms later. onResume asks the
 * designer service for creatives of the designer shown by the hosting DesignerDetailActivity. A
 * creatives result refills the list in place, reports an empty result with a 131360 event and then
 * always issues a second request by designer; single creatives arriving later are appended one by
 * one. adjustScroll and computeScrollOffset convert between list position and pixel scroll for the
 * holder.
 */
package com.telderex.iwuse.home.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.widget.sina.PullToRefreshBase;
import com.telderex.iwuse.common.widget.sina.PullToRefreshListView;
import com.telderex.iwuse.common.widget.sina.ScrollTabHolderFragment;
import com.telderex.iwuse.home.DesignerDetailActivity;
import com.telderex.iwuse.home.adapter.CreativeListAdapter;
import com.telderex.iwuse.home.adapter.PageAdapterTab;
import com.telderex.iwuse.home.model.Creative;
import com.telderex.iwuse.home.model.CreativePage;

import inject.ViewInjector;
import de.greenrobot.event.EventBus;
import app.home.event.ResultEvent;

import java.util.ArrayList;

public class DesignerWorksFragment extends ScrollTabHolderFragment {

    @ViewInject(R.id.page_tab_listview)
    private PullToRefreshListView listView;

    private View headerView;

    private Handler handler;
    ArrayList<Creative> creatives;

    CreativeListAdapter adapter;

    /**
     * This page object is reused for every creatives request from onResume, with its designerId
     * overwritten each time.
     */
    CreativePage creativePage = new CreativePage();

    public DesignerWorksFragment() {
        setFragmentId(PageAdapterTab.PAGE_TAB1.fragmentId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_designer_detail, null, false);
        ViewInjector.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration has no isRegistered check; onDestroyView unregisters, keeping one
        // registration per created view.
        EventBus.getDefault().register(this);
        // The Handler must exist before initViews, because initAdapter ends by posting a delayed
        // task to it.
        initHandler();
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        final DesignerDetailActivity activity = (DesignerDetailActivity) getActivity();
        creativePage.designerId = activity.designer.id;
        AppContext.getInstance().designerService.loadDesignerCreatives(creativePage);
    }

    /**
     * 接收加载结果通知
     */
    public void onEventMainThread(final ResultEvent event) {

        switch (event.code) {
            // 加载作品信息成功
            case 131333: {
                ArrayList<Creative> creativeList = (ArrayList<Creative>) event.data;
                // The list is replaced only on a non-empty result, so the current items stay when
                // nothing comes back.
                if (null != creativeList && creativeList.size() > 0) {
                    // The list object is emptied and refilled rather than replaced, since the
                    // adapter holds this same instance.
                    creatives.removeAll(creatives);
                    creatives.clear();
                    creatives.addAll(creativeList);
                    adapter.notifyDataSetChanged();
                    // A result whose first item has the EMPTY_CREATIVE view type is displayed, but
                    // it is also reported with event 131360, just as a null or empty result is.
                    if (creativeList.get(0).creativeListViewType == Creative.EMPTY_CREATIVE) {
                        ResultEvent registerEvent = new ResultEvent(131360, null);
                        EventBus.getDefault().post(registerEvent);
                    }
                }
                else {
                    ResultEvent registerEvent = new ResultEvent(131360, null);
                    EventBus.getDefault().post(registerEvent);
                }
                // This request runs for every result, empty or not, using a fresh CreativePage
                // that carries only the designer id.
                CreativePage cp = new CreativePage();
                cp.designerId = ((DesignerDetailActivity) getActivity()).designer.id;
                AppContext.getInstance().designerService.loadDesignerCreativesByDesigner(cp);
            }
            break;

            // 加载更多创作成功
            case 131361: {
                // Each event adds exactly one creative to the end of the list and redraws it.
                Creative creative = (Creative) event.data;
                creatives.add(creative);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @SuppressLint("InflateParams")
    private void initHandler() {
        handler = new Handler(Looper.getMainLooper());
    }

    private void initViews() {

        // The order matters: the header must be added before initAdapter calls setAdapter, since
        // older ListView versions reject addHeaderView once an adapter is set.
        initListView();
        initHeaderView();
        initAdapter();

    }

    private void initListView() {
        // Pull gestures are disabled here, though the pull, last-item and refresh listeners are
        // still installed.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnPullEventListener(new DesignerWorksPullListener(this));
        listView.setOnLastItemVisibleListener(new WorksLoadMoreListener(this));
        listView.setOnRefreshListener(new DesignerWorksLoadListener(this));

    }

    private void initHeaderView() {
        headerView = new LinearLayout(getActivity());
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.designer_max_header_height));
        headerView.setLayoutParams(lp);
        listView.getRefreshableView().addHeaderView(headerView);
    }

    protected void initAdapter() {
        creatives = new ArrayList<>();
        adapter = new CreativeListAdapter(getActivity(), creatives,
                getActivity().getWindowManager().getDefaultDisplay().getWidth());
        listView.setAdapter(adapter);

        loadDataDelayed();
    }

    final void loadDataDelayed() {
        // The task is posted to the main looper with a 300 ms delay; handler is non-null only
        // after initHandler has run.
        handler.postDelayed(new DesignerWorksRefreshTask(this), 300);
    }

    protected void refreshDelayed() {
        handler.postDelayed(new DesignerWorksUpdateTask(this), 300);
    }


    @Override
    public void adjustScroll(int scrollHeight) {
        if (scrollHeight == 0 && listView.getRefreshableView().getFirstVisiblePosition() >= 2) {
            return;
        }
        // List position 2 is put scrollHeight pixels from the top, unless scrollHeight is 0 and
        // the list is already at or past position 2.
        listView.getRefreshableView().setSelectionFromTop(2, scrollHeight);
    }

    /**
     * Estimates the list's pixel scroll from its first visible child. Position 0 gives minus that
     * child's top, and position 1 returns the top unchanged. Later positions add (position - 2)
     * rows of the first child's height plus 683; for example, position 4 with top -50 and height
     * 200 gives 50 + 400 + 683 = 1133. With no child it returns 0, and every row is assumed to
     * have the first child's height.
     */
    public int computeScrollOffset(AbsListView view) {
        int firstVisiblePosition = view.getFirstVisiblePosition();
        View child = view.getChildAt(0);
        int offset = 0;
        if (child != null) {
            offset = child.getTop();
            if (firstVisiblePosition == 0) {

                offset = -offset;
            } else if (firstVisiblePosition == 1) {

            } else {
                offset = -offset + (firstVisiblePosition
                        - 2) * child.getHeight() + 683;
            }
        }
        return offset;
    }

    protected void stopRefresh() {
        // Ends the list's refreshing state.
        listView.onRefreshComplete();
    }


    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        Log.i(TAG, "onDestroyView");
    }
}
