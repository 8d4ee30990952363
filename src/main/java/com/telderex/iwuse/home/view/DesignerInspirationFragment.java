/*
 * Shows one tab of the designer detail screen as a single list built from three groups of the
 * current designer's data: creatives, products and designers. onViewCreated sets up the list with
 * a spacer header and pull disabled, and onActivityCreated registers with EventBus and measures
 * widths. Each onResume rebuilds the adapter over the shared listData and fires three
 * inspirationService requests. Each reply arrives as a ResultEvent whose case replaces only its
 * own group in listData. The host activity must be DesignerDetailActivity, because onResume casts
 * to it.
 */
package com.telderex.iwuse.home.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.widget.sina.PullToRefreshBase;
import com.telderex.iwuse.common.widget.sina.PullToRefreshListView;
import com.telderex.iwuse.common.widget.sina.ScrollTabHolderFragment;
import com.telderex.iwuse.home.DesignerDetailActivity;
import com.telderex.iwuse.home.adapter.InspirationAdapter;
import com.telderex.iwuse.home.adapter.PageAdapterTab;
import com.telderex.iwuse.home.model.PageInfo;
import com.telderex.iwuse.home.model.SearchResult;

import app.home.event.ResultEvent;
import inject.ViewInjector;

import de.greenrobot.event.EventBus;

public class DesignerInspirationFragment extends ScrollTabHolderFragment {
    @ViewInject(R.id.page_tab_listview)
    private PullToRefreshListView tabListView;

    private View headerView;

    private InspirationAdapter adapter;
    private boolean firstLoad = true;
    /**
     * One SearchResult is shared with every adapter built in onResume. Its three groups are
     * refilled in place and never reassigned.
     */
    private SearchResult listData = new SearchResult();
    private Handler handler = new Handler();

    public DesignerInspirationFragment() {
        setFragmentId(PageAdapterTab.PAGE_TAB3.fragmentId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_designer_detail, container, false);
        ViewInjector.inject(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        firstLoad = false;
        tabListView.setVisibility(View.VISIBLE);
        headerView = new LinearLayout(getActivity());
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.designer_max_header_height));
        headerView.setLayoutParams(params);
        tabListView.getRefreshableView().addHeaderView(headerView);
        // Pull-to-refresh is disabled. Scroll and scroll-state handling go to helper listeners
        // that receive this fragment.
        tabListView.setMode(PullToRefreshBase.Mode.DISABLED);
        tabListView.setOnScrollListener(new DesignerInspirationScrollListener(this));
        tabListView.setOnScrollStateListener(new DesignerInspirationLoadListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        // Splits the screen width, minus 80 and twice dip2px of 13, into three with integer
        // division. On a 1080-pixel screen where dip2px returns 39, this gives (1080 - 80 - 78) /
        // 3 = 307.
        itemWidth = (screenWidth - 80 - StringUtils.dip2px(getActivity(), 13.0F) * 2) / 3;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume: it reads the designer id from the host activity, replaces the
        // adapter, and requests all three groups again, so returning to the tab reloads the data.
        userId = ((DesignerDetailActivity) getActivity()).designer.id;
        adapter = new InspirationAdapter(getActivity(), listData, screenWidth, false, userId);
        tabListView.setAdapter(adapter);
        requestData();
    }

    public void onEventMainThread(ResultEvent data) {
        switch (data.code) {
            // creatives loaded
            case 131592:
                SearchResult result = (SearchResult) data.data;
                // The group's old rows are cleared in both branches, so a reply replaces rather
                // than appends. A null reply leaves an empty group with count 0.
                if (result != null) {
                    listData.creatives.removeAll(listData.creatives);
                    listData.creativeCount = result.creativeCount;
                    listData.creatives.addAll(result.creatives);
                    adapter.notifyDataSetChanged();
                } else {
                    listData.creatives.removeAll(listData.creatives);
                    listData.creativeCount = 0;
                    adapter.notifyDataSetChanged();
                }
                break;
            // products loaded
            case 131593:
                SearchResult result1 = (SearchResult) data.data;
                // Same replace-or-empty rule, applied to the products group and productCount.
                if (result1 != null) {
                    listData.products.removeAll(listData.products);
                    listData.productCount = result1.productCount;
                    listData.products.addAll(result1.products);
                    adapter.notifyDataSetChanged();
                } else {
                    listData.products.removeAll(listData.products);
                    listData.productCount = 0;
                    adapter.notifyDataSetChanged();
                }
                break;
            // designers loaded
            case 131600:
                SearchResult result2 = (SearchResult) data.data;
                // Same replace-or-empty rule, applied to the designers group and designerCount.
                if (result2 != null) {
                    listData.designers.removeAll(listData.designers);
                    listData.designerCount = result2.designerCount;
                    listData.designers.addAll(result2.designers);
                    adapter.notifyDataSetChanged();
                } else {
                    listData.designers.removeAll(listData.designers);
                    listData.designerCount = 0;
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }    
    
    private int screenWidth;
    private int itemWidth;

    @Override
    public void adjustScroll(int scrollHeight) {
        // Position 2 is the first row after the two header entries. A request for 0 is ignored
        // when the list is already at or past that row.
        if (scrollHeight == 0 && tabListView.getRefreshableView().getFirstVisiblePosition() >= 2) {
            return;
        }
        tabListView.getRefreshableView().setSelectionFromTop(2, scrollHeight);
    }

    /**
     * Sends three independent requests, each with its own PageInfo, for 2 creatives, 6 products
     * and 2 designers. The designer id travels in the totalPages field. Each reply case touches
     * only its own group, so the order of replies does not matter.
     */
    private void requestData() {
        PageInfo creativeInfo = new PageInfo();
        creativeInfo.pageSize = 2;
        creativeInfo.totalPages = userId;
        AppContext.getInstance().inspirationService.loadOtherCreatives(creativeInfo, false);

        PageInfo productInfo = new PageInfo();
        productInfo.pageSize = 6;
        productInfo.totalPages = userId;
        AppContext.getInstance().inspirationService.loadOtherInspirationProducts(productInfo, false);

        PageInfo designerInfo = new PageInfo();
        designerInfo.pageSize = 2;
        designerInfo.totalPages = userId;
        AppContext.getInstance().inspirationService.loadOtherDesigners(designerInfo, false);
    }

    /**
     * Set in onResume from the host activity's designer, before requestData reads it.
     */
    private int userId;

}
