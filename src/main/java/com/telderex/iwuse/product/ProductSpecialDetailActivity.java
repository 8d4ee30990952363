/*
 * Shows the products of one special topic in a two-column staggered grid with pull-to-refresh and
 * push-to-load-more paging, and lets the user share the topic. initData reads the topic's name,
 * id, URL and description from the Intent, puts a header item at index 0 of the items list, and
 * asks productService for the first page. The result comes back over EventBus to
 * onEventMainThread, which passes it to handleProductList. The refreshing flag, set by onRefresh
 * or onLoadMore before each request, decides whether the list is replaced or appended to, and
 * which spinner to stop.
 */
package com.telderex.iwuse.product;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.utils.UmengHelper;
import com.telderex.iwuse.common.widget.pinterestlistview.xlistview.XListView;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.home.model.ActionLog;
import com.telderex.iwuse.product.adapter.ProductGridAdapter;
import com.telderex.iwuse.product.model.ProductItem;
import com.telderex.iwuse.product.model.ProductItemPage;
import com.telderex.iwuse.product.model.ProductSpecialQuery;

import api.ApiResponse;
import event.ServiceEvent;
import inject.ViewInjector;
import app.advert.event.MessageEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ProductSpecialDetailActivity extends FragmentActivity implements XListView.OnLoadListener {
	@ViewInject(R.id.list_view)
	private RecyclerView recyclerView;
	
	@ViewInject(R.id.tv_title)
	private TextView titleView;

	@ViewInject(R.id.refresh_layout)
	private  SuperSwipeRefreshLayout refreshLayout;
	@ViewInject(R.id.iv_right)
	private ImageView shareButton;

	/**
	 * Backing list shared with the adapter. Index 0 holds the header item and products follow.
	 * Refreshes clear only from index 1 on, so the header stays.
	 */
	ArrayList<ProductItem> items = new ArrayList<ProductItem>();
	private ProductGridAdapter adapter;
	
	/**
	 * One query object is reused for every request. onRefresh and onLoadMore change only its
	 * offset.
	 */
	ProductSpecialQuery query = new ProductSpecialQuery();
	/**
	 * Starts true so the first response is handled as a refresh and replaces rather than appends.
	 */
	boolean refreshing = true;
	private String specialName;
	private int specialId;
	/**
	 * Changed in place on the first share when relative, so later shares use the prefixed value.
	 */
	String shareUrl;
	String specialDesc;
	private String shareImageUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_special_detail);
		// Must run after setContentView so the annotated view fields can be found, and before
		// initData uses them.
		ViewInjector.inject(this);
		// Registered before the first load so that this subscriber is already listening when the
		// response is posted.
		EventBus.getDefault().register(this);
		initData();
	}

	private void initData() {
		shareButton.setVisibility(View.VISIBLE);
		specialName = getIntent().getStringExtra("productSpecialName");
		// Falls back to 0 when the Intent has no id, and that 0 is then sent as query.status.
		specialId = getIntent().getIntExtra("productSpecialId",0);
		shareUrl = getIntent().getStringExtra("productSpecialUrl");
		specialDesc = getIntent().getStringExtra("productSpecialDesc");
		
		// Header item shown above the product grid
		ProductItem productItem = new ProductItem();
		productItem.productSpecialUrl = shareUrl;
		productItem.productSpecialDesc = specialDesc;
		productItem.itemType = ProductItem.ITEM_TYPE_PRODUCT_SPECIAL_DETAIL_HEAD;
		items.add(productItem);
		
		titleView.setText(specialName);
		refreshLayout.setOnPullRefreshListener(new ProductSpecialRefreshListener(this));
		refreshLayout.setOnPushLoadMoreListener(new ProductSpecialLoadMoreListener(this));
		recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
		adapter = new ProductGridAdapter(this, items);
		recyclerView.setAdapter(adapter);
		
		// The special id is sent to the service in the query's status field.
		query.status = specialId;
		AppContext.getInstance().productService.loadSpecialProducts(query);
	}
	/**
	 * 处理商品列表
	 */
	public void onEventMainThread(ServiceEvent event) {
		// Only code 262192 is handled; every other ServiceEvent posted on the bus is ignored here.
		switch (event.code) {
		case 262192:
			handleProductList(event);
			break;
		default:
			break;
		}
	}
	public void onEventMainThread(MessageEvent event) {
		switch (event.code) {
		case 1048849:
			// Same reload as onRefresh(): restart from offset 0 with refreshing set.
			refreshing = true;
			query.offset = 0;
			AppContext.getInstance().productService.loadSpecialProducts(query);
			break;
		}
	}

	/**
	 * One click handler for both toolbar icons, chosen by view id.
	 */
	@OnClick({R.id.iv_back,R.id.iv_right})
	public void back(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();//界面销毁
			break;
		case R.id.iv_right:
			String shareTitle = "";
			if(!StringUtils.isEmpty(specialName)){
				shareTitle = specialName;
			}
			// Titles longer than 20 characters are cut to their first 20, so a 25-character name
			// is shared as its first 20.
			if(!shareTitle.equals("") && shareTitle.length() > 20){
				shareTitle = shareTitle.substring(0, 20);
			}
			// A relative URL such as "topic/5.html" gets AppConfig.IMAGE_URL_BASE put in front of
			// it.
			if(!shareUrl.startsWith("http://") && !shareUrl.startsWith("https://")){
				shareUrl = AppConfig.IMAGE_URL_BASE + shareUrl;
			}
			// Uses the nav image from the last successful page when it is an http(s) URL.
			// Otherwise, for example with specialId 12, it falls back to SCHEME_URL_BASE followed
			// by "12".
			if(StringUtils.isBlank(shareImageUrl) || !(shareImageUrl.startsWith("http://") || shareImageUrl.startsWith("https://"))){
				shareImageUrl = AppConfig.SCHEME_URL_BASE + specialId;
			}
			// The share log puts the special id in its designerId field.
			ActionLog action = new ActionLog();
			action.designerId = specialId;
			action.action = "SHARE_SPECIAL";
			UmengHelper.share(this, shareTitle, shareUrl, shareImageUrl, shareTitle,action);
			break;
		default:
			break;
		}
	}
	private void handleProductList(ServiceEvent event) {
		ApiResponse apiResponse = (ApiResponse) event.data;
		// On failure, a load-more undoes the offset step taken in onLoadMore, so the next push
		// asks for the same page again. For example, offset 40 with pageSize 20 goes back to 20.
		if (apiResponse.code != 200) {
			Toast.makeText(this,R.string.net_error,Toast.LENGTH_SHORT).show();
			if (!refreshing) {
				query.offset -= query.pageSize;
				refreshLayout.setLoadMore(false);
			} else {
				refreshLayout.setRefreshing(false);
			}
		} else {
			ProductItemPage page = (ProductItemPage) apiResponse.data;
			if (refreshing) {
				items.subList(1, items.size()).clear();
			}
			items.addAll(page.items);
			// Overwritten by every successful page, so a share uses the image from the latest
			// response.
			shareImageUrl = page.naviImage;
			// True only when totalCount exceeds size - 1 (the products, without the header) and the
			// page added something. For example, totalCount 30 with size 11 gives 30 > 10, so true.
			if(page.pageNumber > (items.size()-1) && items.size() != 1){
				refreshLayout.setLoadMoreEnabled(true);
			} else {
				refreshLayout.setLoadMoreEnabled(false);
			}
			if (!refreshing) {
				refreshLayout.setLoadMore(false);
				adapter.notifyDataSetChanged();
			} else {
				refreshLayout.setRefreshing(false);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onRefresh() {
		refreshing = true;
		// Going back to offset 0 together with refreshing=true makes handleProductList drop the
		// old products before adding the new ones.
		query.offset = 0;
		AppContext.getInstance().productService.loadSpecialProducts(query);
	}

	@Override
	public void onLoadMore() {
		refreshing = false;
		// The offset moves forward before the request. For example, pageSize 20 takes offset 0 to
		// 20, and a failed response moves it back.
		query.offset += query.pageSize;
		AppContext.getInstance().productService.loadSpecialProducts(query);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate, so a finished activity gets no more events.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Reports every menu selection as handled without acting on any of them.
		return true;
	}
}
