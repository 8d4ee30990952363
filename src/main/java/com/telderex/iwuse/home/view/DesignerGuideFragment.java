/*
 * Shows a list of DesignerGuide items as one tab of a scroll-tab holder, with a blank header row
 * above the items. onActivityCreated registers with EventBus, creates a main-looper handler, and
 * builds the list, header and adapter before asking guideService for guides. Results arrive as
 * ResultEvent and are appended to items. Pull, scroll, scroll-state, item-click and the delayed
 * reload and refresh tasks are handled by helper objects that each receive this fragment.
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
import com.telderex.iwuse.home.adapter.DesignerGuideAdapter;
import com.telderex.iwuse.home.adapter.PageAdapterTab;
import com.telderex.iwuse.home.model.DesignerGuide;

import app.home.event.ResultEvent;
import inject.ViewInjector;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class DesignerGuideFragment extends ScrollTabHolderFragment {
    @ViewInject(R.id.page_tab_listview)
    private PullToRefreshListView tabListView;

    private View headerView;
    private Handler handler;

    DesignerGuideAdapter adapter;
    private ArrayList<DesignerGuide> items;

    public DesignerGuideFragment() {
        // The fragment id comes from PAGE_TAB2, which links this page to its tab entry.
        setFragmentId(PageAdapterTab.PAGE_TAB2.fragmentId);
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
        // Registers without the isRegistered guard that the other fragments use. EventBus throws
        // on a second registration, so this relies on onDestroyView having unregistered before
        // onActivityCreated runs again.
        EventBus.getDefault().register(this);
        // initHandler must run before initViews, because setupAdapter calls scheduleLoad, which
        // posts on handler.
        initHandler();
        initViews();
        AppContext.getInstance().guideService.loadGuides();
    }

    public void onEventMainThread(ResultEvent data) {
        switch (data.code) {
            // guides loaded
            case 131331:
                ArrayList<DesignerGuide> temp = (ArrayList<DesignerGuide>) data.data;
                // Appends without clearing, so each delivered result adds rows. items and adapter
                // exist only after initViews has run.
                items.addAll(temp);
                adapter.notifyDataSetChanged();
                break;
        }
    }
    
    @SuppressLint("InflateParams")
	private void initHandler() {
        handler = new Handler(Looper.getMainLooper());
    }
    
    private void initViews() {
        bindListView();
        addHeader();
        setupAdapter();
    }

    private void bindListView() {
        // Only pulling from the end of the list triggers the refresh listener.
        tabListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        tabListView.setOnRefreshListener(new DesignerGuideRefreshListener(this));
        tabListView.setOnScrollListener(new DesignerGuideScrollStateListener(this));
        tabListView.setOnScrollStateListener(new DesignerGuideLoadListener(this));
    }

    private void addHeader() {
        headerView = new LinearLayout(getActivity());
        // An empty spacer as tall as designer_max_header_height, so the first item row starts
        // below the holder's header area.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.designer_max_header_height));
        headerView.setLayoutParams(params);
        tabListView.getRefreshableView().addHeaderView(headerView);
    }

    protected void setupAdapter() {
        items = new ArrayList<DesignerGuide>();
        adapter = new DesignerGuideAdapter(getActivity(), items);
        tabListView.setAdapter(adapter);
        tabListView.setOnItemClickListener(new DesignerGuideItemClickListener(this));
        scheduleLoad();
    }

    /**
     * Both scheduleLoad and scheduleRefresh post their helper task on the main-looper handler
     * after 300 ms, so handler must be set before either is called.
     */
    final void scheduleLoad() {
		handler.postDelayed(new DesignerGuideReloadTask(this), 300);
    }

    protected void scheduleRefresh() {
        handler.postDelayed(new DesignerGuideUpdateTask(this), 300);
    }

    @Override
    public void adjustScroll(int scrollHeight) {
        // Position 2 is the first item after the two header entries. When the holder asks for 0
        // and the list is already at or past that row, the list is left as it is. Otherwise that
        // row is placed scrollHeight pixels from the top.
        if (scrollHeight == 0 && tabListView.getRefreshableView().getFirstVisiblePosition() >= 2) {
            return;
        }
        tabListView.getRefreshableView().setSelectionFromTop(2, scrollHeight);
    }

    /**
     * Estimates the scroll distance from the first visible child's top. Positions 0 and 1 use only
     * -top. Later positions add one child height per row past the two headers, plus the fixed 683.
     * For example, position 4 with top -50 and child height 300 gives 50 + 2*300 + 683 = 1333.
     */
    public int computeScrollY(AbsListView listView) {
        int offset = 0;
        int pos = 0;
        int LISTVIEW_HEADER_COUNT = 2;
        int itemheight = 683;
        View itemView = listView.getChildAt(pos);
        // If no child is laid out yet, as with an empty list before layout, the result is 0.
        if (itemView == null) {
            return 0;
        }
        int top = itemView.getTop();
        int position = listView.getFirstVisiblePosition();
        switch (position) {
            case 0:
                offset = -top;
                break;
            case 1:
                offset = -top;
                break;
            default:
                offset = -top + (position - LISTVIEW_HEADER_COUNT) * itemView.getHeight() + itemheight;
        }

        return offset;
    }

    protected void refreshComplete() {
        tabListView.onRefreshComplete();
    }

    @Override
    public void onDestroyView() {
    	 // Unregisters here to pair with the registration in onActivityCreated, which runs again
    	 // if the view is rebuilt.
    	 EventBus.getDefault().unregister(this);
        super.onDestroyView();
        Log.i(tag, "onDestroyView");
    }

}
