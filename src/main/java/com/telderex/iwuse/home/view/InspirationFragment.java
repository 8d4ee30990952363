/*
 * Shows the logged-in user's collected creatives, products and designers in one list, or an empty
 * background instead. loadData runs on every resume and sends three page requests to the
 * inspiration service when the user is logged in. Results arrive as ResultEvents on the main
 * thread, where onEventMainThread copies each section into the single listModel given to the
 * adapter and updates one empty flag per section. updateEmptyState then chooses between the list
 * and the background. A pull down posts an InspirationRefreshTask after 10 ms, and a pull up does
 * nothing.
 */
package com.telderex.iwuse.home.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.home.event.ResultEvent;
import app.media.ScrollListenerProvider;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseFragment;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.widget.CustomListView;
import com.telderex.iwuse.common.widget.pulltorefresh.PullToRefreshLayout;
import com.telderex.iwuse.home.adapter.InspirationAdapter;
import com.telderex.iwuse.home.model.PageInfo;
import com.telderex.iwuse.home.model.SearchResult;

import de.greenrobot.event.EventBus;
import inject.ViewInjector;
import stats.PageTracker;

public class InspirationFragment extends BaseFragment implements PullToRefreshLayout.OnPullRefreshListener {
	
	@ViewInject(R.id.iv_background)
	private ImageView backgroundImage;
	
	@ViewInject(R.id.fl_empty_background)
	private FrameLayout emptyBackground;
	
	@ViewInject(R.id.refresh_view)
	private PullToRefreshLayout refreshLayout;
	
	@ViewInject(R.id.lv_designer)
	private CustomListView designerListView;
	
	private InspirationAdapter listAdapter;
	
	private boolean initialized = true;
	
	/**
	 * Display width in pixels, read in onActivityCreated and passed to the adapter.
	 */
	private int screenWidth;
	
	private int itemWidth;
	
	/**
	 * Events change this object's lists in place rather than replacing it, because the adapter was
	 * built with this instance.
	 */
	private SearchResult listModel = new SearchResult();
	
	/**
	 * With no looper argument, the handler binds to the looper of the thread that constructs the
	 * fragment, and posted refresh tasks run there.
	 */
	private Handler handler = new Handler();
	
	/**
	 * All three flags start true, and updateEmptyState shows the list as soon as any one of them
	 * turns false.
	 */
	private boolean inspirationEmpty = true;
	
	private boolean designerEmpty = true;
	
	private boolean placeEmpty = true;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frg_inspiration, container, false);
		ViewInjector.inject(this, rootView);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initialized = true;
		
		// The host activity must implement ScrollListenerProvider, or this cast throws
		// ClassCastException; the list then uses the activity's touch and scroll listeners.
		ScrollListenerProvider provider = (ScrollListenerProvider) getActivity();
		designerListView.setOnTouchListener(provider.getTouchListener());
		designerListView.setOnScrollListener(provider.getScrollListener());
		refreshLayout.setOnPullRefreshListener(this);
		
		designerListView.setPullUpEnabled(false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registering only when not already registered avoids EventBus rejecting a second register
		// of the same subscriber.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		
		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		// For example, a 1080 px screen with 13 dip at 39 px gives (1080 - 80 - 78) / 3 = 922 / 3,
		// which integer division truncates to 307.
		itemWidth = (screenWidth - 80 - StringUtils.dip2px(getActivity(), 13f) * 2) / 3;
		
		listAdapter = new InspirationAdapter(getActivity(), listModel, screenWidth, true, 0);
		designerListView.setAdapter(listAdapter);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so coming back to this fragment refetches all three sections.
		loadData();
	}
	
	public void onEventMainThread(ResultEvent event) {
		// Every ResultEvent ends the pull refresh indicator, including codes the switch below does
		// not handle.
		refreshLayout.finishRefreshing();
		SearchResult result;
		switch (event.code) {
		// inspirations loaded
		case 131589:
			result = (SearchResult) event.data;
			// A null result clears the section, zeroes its count and marks it empty, the same as a
			// result with no items.
			if(result != null){
				// The flag follows the reported count, not the size of the returned list.
				if (result.creativeCount > 0) {
					inspirationEmpty = false;
				} else {
					inspirationEmpty = true;
				}
				// Passing the list to its own removeAll empties it while keeping the same list
				// object, which is then refilled.
				listModel.creatives.removeAll(listModel.creatives);
				listModel.creativeCount = result.creativeCount;
				listModel.creatives.addAll(result.creatives);
				listAdapter.notifyDataSetChanged();
			}else{
				inspirationEmpty = true;
				listModel.creatives.removeAll(listModel.creatives);
				listModel.creativeCount = 0;
				listAdapter.notifyDataSetChanged();
			}
			// The visibility is recomputed after each section, because results may arrive in any
			// order.
			updateEmptyState();
			break;
			
		// designers loaded
		case 131590:
			result = (SearchResult) event.data;
			if (result != null) {
				// This code fills the products section, and its productCount decides
				// designerEmpty.
				if (result.productCount > 0) {
					designerEmpty = false;
				} else {
					designerEmpty = true;
				}
				listModel.products.removeAll(listModel.products);
				listModel.productCount = result.productCount;
				listModel.products.addAll(result.products);
				listAdapter.notifyDataSetChanged();
			}else{
				designerEmpty = true;
				listModel.products.removeAll(listModel.products);
				listModel.productCount = 0;
				listAdapter.notifyDataSetChanged();
			}
			updateEmptyState();
			break;
			
		// places loaded
		case 131591:
			result = (SearchResult) event.data;
			if (result != null) {
				// This code fills the designers section, and its designerCount decides placeEmpty.
				if (result.designerCount > 0) {
					placeEmpty = false;
				} else {
					placeEmpty = true;
				}
				listModel.designers.removeAll(listModel.designers);
				listModel.designerCount = result.designerCount;
				listModel.designers.addAll(result.designers);
				listAdapter.notifyDataSetChanged();
			}else{
				placeEmpty = true;
				listModel.designers.removeAll(listModel.designers);
				listModel.designerCount = 0;
				listAdapter.notifyDataSetChanged();
			}
			updateEmptyState();
			break;
		}
		
	}
	
	@Override
	public void onDestroy() {
		// Unregistering stops the bus from delivering results to a destroyed fragment.
		EventBus.getDefault().unregister(this);
		PageTracker.getInstance(getActivity()).endPage("inspiration_page");
		super.onDestroy();
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshLayout refreshView) {
		Runnable task = new InspirationRefreshTask(this);
		// The refresh is posted with a 10 ms delay through the handler instead of running inside
		// the pull callback.
		handler.postDelayed(task, 10);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshLayout refreshView) {
	}
	
    // Requests all three sections when logged in, otherwise shows the empty background
    final void loadData() {
        // AppConfig.isLogin decides the path; only pageSize is set on each request, at 2
        // creatives, 6 products and 2 designers.
        if (AppConfig.isLogin) {
            PageInfo request1 = new PageInfo();
            request1.pageSize = 2;
            AppContext.getInstance().inspirationService.loadCollectionCreatives(request1);

            PageInfo request = new PageInfo();
            request.pageSize = 6;
            AppContext.getInstance().inspirationService.refreshCollectionProducts(request);

            PageInfo request2 = new PageInfo();
            request2.pageSize = 2;
            AppContext.getInstance().inspirationService.loadCollectionDesigners(request2);
        } else {
            // When logged out, the view is switched to the empty background directly and the three
            // flags are left unchanged.
            designerListView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            emptyBackground.setVisibility(View.VISIBLE);
        }
	}
    
    // The empty background is shown only when every section is empty
    private void updateEmptyState() {
    	// For example, after a creative result with creativeCount 3, inspirationEmpty is false and
    	// the list shows, even if the other two sections are still empty.
    	if (inspirationEmpty && designerEmpty && placeEmpty) {
    		designerListView.setVisibility(View.GONE);
    		refreshLayout.setVisibility(View.GONE);
    		emptyBackground.setVisibility(View.VISIBLE);
    	}else {
    		designerListView.setVisibility(View.VISIBLE);
    		refreshLayout.setVisibility(View.VISIBLE);
    		emptyBackground.setVisibility(View.GONE);
    	}
    }
}
