/*
 * Lists products in a two-column staggered grid with pull-to-refresh and push-to-load-more, and
 * shows a cart count badge. The list comes either from a keyword search or from a special-topic
 * advert. initViews chooses the mode from the "WhereGoInto" extra: "ProductSpecial" fills the
 * query filter from the ProductSpecialAd extra and hides the search bar, while any other value
 * uses the "HotSearchKeyword" extra as the keyword. Both paths call loadProductList, whose result
 * arrives on EventBus as code 262213 and is added in handleProductList. The cart badge changes
 * only through the ProductSelectCallback methods.
 */
package com.telderex.iwuse.product;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.widget.BadgeView;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;
import com.telderex.iwuse.loginmvp.activity.LoginActivity;
import com.telderex.iwuse.product.adapter.ProductGridAdapter;
import com.telderex.iwuse.product.model.ProductItem;
import com.telderex.iwuse.product.model.ProductItemPage;
import com.telderex.iwuse.product.model.ProductSpecial;
import com.telderex.iwuse.product.model.ProductSpecialQuery;
import com.telderex.iwuse.user.ShoppingCartActivity;

import api.ApiResponse;
import event.ServiceEvent;
import inject.ViewInjector;
import app.presenter2.CartCountPresenter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 搜索结果
 *
 */

public class SearchProductResultActivity extends BaseActivity implements ProductSelectCallback {
	@ViewInject(R.id.refresh_layout)
	private  SuperSwipeRefreshLayout refreshLayout;
	@ViewInject(R.id.list_view)
	private  RecyclerView recyclerView;
	
	/**
	 * Backing list shared with the adapter. Unlike the special page it has no header item.
	 */
	ArrayList<ProductItem> items = new ArrayList<ProductItem>();
	ProductSpecialQuery query = new ProductSpecialQuery();
	/**
	 * handleProductList reads this to pick between the refresh and load-more paths.
	 */
	boolean refreshing = true;

	private ProductGridAdapter adapter;
	@ViewInject(R.id.iv_back)
	private ImageView backButton;
	@ViewInject(R.id.iv_right)
	private ImageView cartButton;
	@ViewInject(R.id.v_shopping)
	private View shoppingCartView;
	/**
	 * Built in initViews over shoppingCartView, so the callbacks that use it expect initViews to
	 * have run.
	 */
	private BadgeView cartBadge;
	@ViewInject(R.id.tv_title)
	private TextView titleView;
	@ViewInject(R.id.ll_edit_search)
	private LinearLayout searchLayout;
	@ViewInject(R.id.iv_right_one)
	private ImageView searchIcon;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_product_result);
		ViewInjector.inject(this);
		EventBus.getDefault().register(this);
		initViews();
	}

	@ViewInject(R.id.et_input)
	EditText searchInput;
	private CartCountPresenter presenter;

	private void initViews() {
		this.searchIcon.setOnClickListener(new CaptureOpenListener(this));
		searchInput.setOnKeyListener(new SearchResultKeyListener(this));
		refreshLayout.setOnPullRefreshListener(new SearchRefreshListener(this));
		refreshLayout.setOnPushLoadMoreListener(new SearchLoadMoreListener(this));
		recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
		adapter = new ProductGridAdapter(this, items);
		recyclerView.setAdapter(adapter);
		
		String whereGoInto = getIntent().getStringExtra("WhereGoInto");
		// Read in both modes, but it is used only in the "ProductSpecial" branch, where a missing
		// extra would make productSpecialAd null.
		ProductSpecial.ProductSpecialAd productSpecialAd = (ProductSpecial.ProductSpecialAd)getIntent().getSerializableExtra("ProductSpecialAd");
		if ("ProductSpecial".equals(whereGoInto)) {//		if jump from special
			this.searchLayout.setVisibility(View.GONE);
			this.titleView.setText(productSpecialAd.applyAreaName);
			// applyType chooses which query field gets applyValue. CATEGORY1 sets filterId,
			// CATEGORY2 sets sortType and CATEGORY3 sets categoryId; any other type leaves the
			// query without a filter.
			if ("CATEGORY1".equals(productSpecialAd.applyType))
				query.filterId = productSpecialAd.applyValue;
			else if ("CATEGORY2".equals(productSpecialAd.applyType))
				query.sortType = productSpecialAd.applyValue;
			else if ("CATEGORY3".equals(productSpecialAd.applyType))
				query.categoryId = productSpecialAd.applyValue;
			AppContext.getInstance().productService.loadProductList(query);
		} else {//search
			this.searchLayout.setVisibility(View.VISIBLE);
			String hotSearchKeyword = getIntent().getStringExtra("HotSearchKeyword");
			// The same keyword is shown in the input box and sent as the query, so the screen
			// shows what was searched.
			searchInput.setText(hotSearchKeyword);
			query.keyword = hotSearchKeyword;
			AppContext.getInstance().productService.loadProductList(query);
		}
		cartBadge = new BadgeView(this, shoppingCartView);
		cartBadge.setTextColor(Color.WHITE);//文本的颜色
		cartBadge.setTextSize(12);//文本的大小
		cartBadge.setBadgePosition(2);
		// Its count results arrive through onLoadStart, onItemChanged, onLoadSuccess and
		// onLoadFailed below.
		presenter = new CartCountPresenter(this);
		// Asks for the current cart count. The badge starts unset until a callback below sets it.
		presenter.refreshCartCount();
	}

	/**
	 * 处理商品列表
	 *
	 * @param event
	 */
	public void onEventMainThread(ServiceEvent event) {
		// Only code 262213 is handled; any other ServiceEvent is ignored.
		switch (event.code) {
			case 262213:
				handleProductList(event);
				break;
			default:
				break;
		}
	}

	private void handleProductList(ServiceEvent event) {
		ApiResponse apiResponse = (ApiResponse) event.data;
		// On failure, a load-more undoes its offset step so the same page can be asked for again.
		// A refresh only stops the spinner and redraws.
		if (apiResponse.code != 200) {
			Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT)
					.show();
			if (!refreshing) {
				query.offset -= query.pageSize;
				refreshLayout.setLoadMore(false);
			} else {
				refreshLayout.setRefreshing(false);
				adapter.notifyDataSetChanged();
			}
		} else {
			ProductItemPage page = (ProductItemPage) apiResponse.data;
			// An empty page shows a hint but still goes on, so the load-more state below is
			// updated too.
			if (page.items.size() == 0)
				showToast(R.string.product_search_empty_hint);
			// Page items are always added to the end of the list; nothing here clears earlier
			// results.
			items.addAll(page.items);
			// Unlike the special page there is no header, so size counts products only. For
			// example, totalCount 50 with 20 items gives 50 > 20, so true.
			if (page.pageNumber > items.size() && items.size() != 1) {
				refreshLayout.setLoadMoreEnabled(true);
			} else {
				refreshLayout.setLoadMoreEnabled(false);
			}
			// Stops whichever spinner started the request, then redraws the grid.
			if (!refreshing) {
				refreshLayout.setLoadMore(false);
				adapter.notifyDataSetChanged();
			} else {
				refreshLayout.setRefreshing(false);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@OnClick({R.id.iv_back,R.id.iv_right,R.id.iv_back_finish})
	public void back(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.iv_back_finish:
				finish();
				break;
			case R.id.iv_right:
				// The cart icon opens the cart only for a logged-in user; otherwise it opens the
				// login screen.
				if (AppConfig.isLogin) {
					Intent intentCart = new Intent(this, ShoppingCartActivity.class);
					startActivity(intentCart);
				} else {
					Intent intentCart = new Intent(this, LoginActivity.class);
					startActivity(intentCart);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Guarded because the presenter is created in initViews and may be null if the activity is
		// destroyed first.
		if (presenter != null)
			this.presenter.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onLoadStart() {
		cartBadge.hide();
	}

	@Override
	public void onItemChanged(int cartCount) {
		// The count is shown as text, so 3 appears as "3" and the badge is made visible.
		cartBadge.setText(cartCount+"");
		cartBadge.show(); // 显示数字
	}

	@Override
	public void onLoadSuccess() {
		// Adds one to the number already shown rather than asking for the count again.
		cartBadge.increment(1);
		cartBadge.show();
	}

	@Override
	public void onLoadFailed() {
		// A result of 0 takes the same path as onLoadStart.
		if(cartBadge.decrement(1) == 0){
			cartBadge.hide();
		}else{
			cartBadge.show(); // 显示数字
		}
	}

	@Override
	public void onSetupViews() {
	}
}
