/*
 * Tab page that lists paged sale-flow records for the product shown by the host
 * ProductDetailActivity. onActivityCreated registers on EventBus, builds the query (offset 0, page
 * size 15, groupType set to the product id), then wires pull-from-end loading, an empty header and
 * the adapter, and posts a delayed first load. Requests go out through ProductService, and replies
 * come back as ServiceEvents on the main thread. Code 262199 appends a page, 262208 switches
 * groupType and reloads, and 262209 resizes the header.
 */
package com.telderex.iwuse.product.view;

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
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.widget.sina.PullToRefreshBase;
import com.telderex.iwuse.common.widget.sina.PullToRefreshListView;
import com.telderex.iwuse.common.widget.sina.ScrollTabHolderFragment;
import com.telderex.iwuse.product.ProductDetailActivity;
import com.telderex.iwuse.product.adapter.ProductAdapterTab;
import com.telderex.iwuse.product.adapter.SaleFlowAdapter;
import com.telderex.iwuse.product.model.ProductGroupPage;
import com.telderex.iwuse.product.model.SaleFlowItem;

import event.ServiceEvent;
import inject.ViewInjector;
import api.ApiResponse;
import app.task.ProductService;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ProductSaleRecordFragment extends ScrollTabHolderFragment {
	public ProductSaleRecordFragment() {
		super();
		// Registers this page under the fragment id of the second product tab.
		setFragmentId(ProductAdapterTab.PAGE_TAB2.fragmentId);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
		View view = inflater.inflate(R.layout.frg_product_sale_record, null, false);

		// Fills the @ViewInject fields such as listView, which setUp relies on.
		ViewInjector.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registered before any load is scheduled, so no reply event can arrive unheard; the
		// matching unregister is in onDestroyView.
		EventBus.getDefault().register(this);

		query = new ProductGroupPage();
		query.offset = 0;
		query.pageSize = 15;
		// The cast throws ClassCastException if the host activity is not a ProductDetailActivity.
		query.groupType = ((ProductDetailActivity)getActivity()).product.productId;

		records.removeAll(records);

		// The handler must exist before setUp, because initAdapter calls scheduleLoad, which posts
		// to it.
		initHandler();
		setUp();
	}

	private void setUp() {
		bindRefreshListeners();
		addHeader();
		initAdapter();
	}

	private void bindRefreshListeners() {
		// Only pulling from the end triggers a refresh, which serves as load-more here.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new ProductSaleRecordRefreshListener(this));
		listView.setOnScrollListener(new SaleRecordScrollListener(this));
		listView.setOnScrollStateListener(new SaleRecordLoadMoreListener(this));
	}

	private void addHeader() {
		// Empty header whose height is set later by event 262209, reserving room at the top of the
		// list.
		headerView = new LinearLayout(getActivity());
		listView.getRefreshableView().addHeaderView(headerView);
	}

	ArrayList<SaleFlowItem> records = new ArrayList<>();

	private SaleFlowAdapter adapter;

	protected void initAdapter() {
		// A fresh list is created and bound on every call, including the 262208 path, so the
		// adapter always shows this field's current list.
		records = new ArrayList<>();
		adapter = new SaleFlowAdapter(getActivity(), records);
		listView.setAdapter(adapter);
		scheduleLoad();
	}

	final void scheduleLoad() {
		// The 300 ms delayed task resets offset to 0 and asks for the first page.
		handler.postDelayed(new SaleRecordRefreshTask(this), 300);
	}

	protected void scheduleLoadMore() {
		// Runs at once and keeps the current offset, so it fetches the next page.
		handler.postDelayed(new SaleRecordLoadTask(this), 0);
	}

	@ViewInject(R.id.page_tab_listview)
	public PullToRefreshListView listView;

	protected void stopRefresh() {
		listView.onRefreshComplete();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@SuppressLint("InflateParams")
	private void initHandler() {
		handler = new Handler(Looper.getMainLooper());
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
		Log.i(TAG, "onDestroyView");
	}

	ProductService requester = AppContext.getInstance().productService;
	private Handler handler;
	private View headerView;
	ProductGroupPage query = new ProductGroupPage();
	/**
	 * Never cleared in this class, so every non-empty page reply also posts event 262216.
	 */
	boolean reportTotal = true;

	public void onEventMainThread(ServiceEvent event) {
		switch (event.code) {
		// Page reply: the refresh indicator stops even when no data came back.
		case 262199:
			stopRefresh();
			LogUtils.debug(TAG, "EVENTTYPE_PRODUCT_SALE_FLOW_LIST");
			ApiResponse response = (ApiResponse)event.data;
			if (response.data != null) {
				ProductGroupPage page = (ProductGroupPage)response.data;
				query.pageNumber = page.pageNumber;
				// Offset moves one page per reply, e.g. 0 to 15, then 30.
				query.offset += query.pageSize;
				records.addAll(page.groups);
				adapter.notifyDataSetChanged();

				if (reportTotal) {
					EventBus.getDefault()
							.post(new ServiceEvent(262216, query.pageNumber));
				}
			}
			break;
		case 262208:
			if (event.data != null) {
				// The data is unboxed, so it must be an Integer.
				int position = (int)event.data;
				query.groupType = position;
				// Rebinds a new empty list and schedules a reload from offset 0 for the new
				// groupType.
				initAdapter();
			}
			break;
		case 262209:
			// Height in pixels for the empty header row, applied with list-item layout params.
			int headerHeight = (int)event.data;
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, headerHeight);
			headerView.setLayoutParams(params);
			break;
		default:
			break;
		}
	}

	@Override
	public void adjustScroll(int scrollHeight) {
		// When scrollHeight is 0 and the list already shows position 2 or later at the top (e.g.
		// position 5), the position is kept. Otherwise position 2 is placed scrollHeight pixels
		// below the top.
		if (scrollHeight == 0 && listView.getRefreshableView().getFirstVisiblePosition() >= 2) {
			return;
		}
		listView.getRefreshableView().setSelectionFromTop(2, scrollHeight);
	}

}
