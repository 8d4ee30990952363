/*
 * Shows a paged, pull-to-refresh product list driven by one mutable ProductSpecialQuery, with a
 * tab bar that opens category, sort, price and filter panels. The panels and other screens talk to
 * it only through EventBus ServiceEvent and MessageEvent codes. Each handler updates part of the
 * query, resets the offset and reloads, and onProductsLoaded then either replaces or appends the
 * adapter items depending on isRefresh. Public static fields (category ids, sort key, price marks,
 * cached filter groups) carry the current selection into the panel fragments, and
 * onClearSearchClick resets them. At most one panel is open at a time, tracked by currentFragment
 * and selectedTabId.
 */
package com.telderex.iwuse.product.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseFragment;
import com.telderex.iwuse.common.utils.FileUtils;
import com.telderex.iwuse.common.widget.pinterestlistview.xlistview.XListView;
import com.telderex.iwuse.common.widget.pulltorefresh.PullToRefreshLayout;
import com.telderex.iwuse.general.MainActivity;
import com.telderex.iwuse.product.adapter.ProductItemAdapter;
import com.telderex.iwuse.product.model.ProductItem;
import com.telderex.iwuse.product.model.ProductItemPage;
import com.telderex.iwuse.product.model.ProductSpecialQuery;

import api.ApiResponse;
import de.greenrobot.event.EventBus;
import event.ServiceEvent;
import filter.FilterGroup;
import filter.FilterItem;
import inject.ViewInjector;
import app.advert.event.MessageEvent;
import helper.PageHelper;
import app.media.ScrollListenerProvider;
import app.task.ProductService;

import java.util.ArrayList;
import java.util.List;

public class ProductListFragment extends BaseFragment implements
		XListView.OnLoadListener {
	@ViewInject(R.id.product_tab)
	private LinearLayout tabBar;

	@ViewInject(R.id.ll_tab_category)
	private LinearLayout llTabCategory;
	@ViewInject(R.id.ll_tab_sort)
	private LinearLayout llTabSort;
	@ViewInject(R.id.ll_tab_price)
	private LinearLayout llTabPrice;
	@ViewInject(R.id.ll_tab_filter)
	private LinearLayout llTabFilter;

	@ViewInject(R.id.img_tab_category)
	private ImageView imgTabCategory;
	@ViewInject(R.id.img_tab_sort)
	private ImageView imgTabSort;
	@ViewInject(R.id.img_tab_price)
	private ImageView imgTabPrice;
	@ViewInject(R.id.img_tab_filter)
	private ImageView imgTabFilter;

	@ViewInject(R.id.frg_wuse_product_emepty)
	private FrameLayout emptyContainer;
	@ViewInject(R.id.ll_wuse_product_emepty_bg)
	private LinearLayout emptyBg;

	private PullToRefreshLayout refreshLayout;
	private XListView listView;

	/**
	 * The panel fragment currently shown in frg_wuse_product_emepty, or null when none is open.
	 */
	private Fragment currentFragment;

	private PageHelper tabType;

	@ViewInject(R.id.product_tab_sort)
	private TextView tvTabSort;

	@ViewInject(R.id.rl_search_remind)
	private RelativeLayout rlSearchRemind;
	@ViewInject(R.id.tv_search)
	private TextView tvSearch;

	private ProductService repository;
	private ArrayList<ProductItem> products;
	private ProductItemAdapter adapter;
	private ProductItemPage lastResult;
	private Handler handler;
	/**
	 * True means the next result replaces the list (first page); false means it is appended as a
	 * further page.
	 */
	private boolean isRefresh;

	/**
	 * Filter groups shared with ProductFilterFragment; it loads and fills them, and
	 * onClearSearchClick clears their selected flags.
	 */
	public static ArrayList<FilterGroup> sCategoryGroups = null;

	private boolean isLoaded;

	private ProductSpecialQuery query;

	private int selectedTabId;

	private AbsListView.OnScrollListener scrollListener;

	// 最近访问的分类
	public static int sCategoryId = 0;
	public static int sSubCategoryId = 0;
	public static String sSortKey = "";
	/**
	 * Price labels compared against the markArray resource by ProductPriceFragment; the first
	 * character is stripped to get the number.
	 */
	public static String sPriceMin = "￥0";
	public static String sPriceMax = "不限";

	private int pageIndex = 0;
	private boolean hasSearch = false;

	String pageName = FileUtils.getShortName(getClass().getName());
	
	/**
	 * The query, service and handler are created at construction, so the query survives view
	 * re-creation while the fragment instance lives.
	 */
	public ProductListFragment() {
		isLoaded = false;
		query = new ProductSpecialQuery();
		products = null;
		repository = AppContext.getInstance().productService;
		handler = new Handler();
		isRefresh = true;
		selectedTabId = 0;// 0-no selected tab; R.id.xxxx-selected tab

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frg_productlist, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewInjector.inject(this, view);
		refreshLayout = (PullToRefreshLayout) view
				.findViewById(R.id.refresh_view);
		listView = (XListView) view.findViewById(R.id.multicolumn_list_view);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Guarded because onActivityCreated can run again for the same instance, and EventBus
		// rejects registering a subscriber twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		listView.setLoadMoreEnabled(true);
		listView.setLoadListener(this);
		adapter = new ProductItemAdapter(getActivity());
		adapter.setItems(products);
		listView.setListAdapter(adapter);
		// A query handed over through MainActivity.selectedProduct is applied once and then
		// nulled, so later re-creation does not reapply it.
		if (MainActivity.selectedProduct != null) {
			ProductSpecialQuery query2 = MainActivity.selectedProduct;
			this.query.sortType = query2.sortType;
			this.query.categoryId = query2.categoryId;
			
			// sortType is stored in sCategoryId and categoryId in sSubCategoryId; the category tab
			// reads them in the same pairing.
			sCategoryId = query2.sortType;
			sSubCategoryId = query2.categoryId;
			
			imgTabCategory.setSelected(true);
			rlSearchRemind.setVisibility(View.VISIBLE);
			String searchContent = String.format(
					getString(R.string.search_remind), query2.sortOrder);
			tvSearch.setText(searchContent);
			repository.loadProductList(query);
			MainActivity.selectedProduct = null;
		} else {
			repository.loadProductList(query);
		}
		FragmentActivity activity = getActivity();
		// Only activities implementing ScrollListenerProvider supply a touch listener for the
		// list.
		if (activity instanceof ScrollListenerProvider) {
			ScrollListenerProvider provider = (ScrollListenerProvider) activity;
			listView.setOnTouchListener(provider.getTouchListener());
		}

	}

	// //////////////////////////////////////////////////////////////////////
	// Events
	// //////////////////////////////////////////////////////////////////////

	@SuppressWarnings("unused")
	@OnClick({ R.id.ll_tab_category, R.id.ll_tab_sort, R.id.ll_tab_price,
			R.id.ll_tab_filter })
	public void onTabClick(View view) {

		// Runs first so all tab layouts are deselected and icons reflect the query before the
		// tapped tab is marked.
		updateTabStates();

		int id = view.getId();

		// Tapping the open tab again closes its panel and hides the backdrop. Tapping another tab
		// while one is open replaces the panel without re-animating the backdrop. With no panel
		// open, the backdrop is shown with an animation.
		if (currentFragment != null) {
			if (selectedTabId == id) {
				this.onBackPressed();
				Animation animUp = AnimationUtils.loadAnimation(getActivity(),
						R.anim.push_top_out);
				emptyBg.startAnimation(animUp);
				emptyBg.setVisibility(View.GONE);
				return;
			}
		} else {
			emptyBg.setVisibility(View.VISIBLE);

			Animation animUp = AnimationUtils.loadAnimation(getActivity(),
					R.anim.push_top_in);
			emptyBg.startAnimation(animUp);
		}

		view.setSelected(true);// 显示选中状态

		Fragment newFragment = null;

		switch (view.getId()) {
		case R.id.ll_tab_category:
			// The current query is copied into the statics before the panel is created, so the
			// panel opens showing the active selection.
			sCategoryId = query.sortType;
			sSubCategoryId = query.categoryId;
			newFragment = Fragment.instantiate(getActivity(),
					ProductCategoryFragment.class.getName());
			break;
		case R.id.ll_tab_sort:
			sSortKey = query.filterName;
			newFragment = Fragment.instantiate(getActivity(),
					ProductSortFragment.class.getName());
			break;
		case R.id.ll_tab_price:
			newFragment = Fragment.instantiate(getActivity(),
					ProductPriceFragment.class.getName());
			break;
		case R.id.ll_tab_filter:
			newFragment = Fragment.instantiate(getActivity(),
					ProductFilterFragment.class.getName());
			break;
		}

		// replace() swaps any open panel for the new one in the same container.
		FragmentTransaction transaction = getActivity()
				.getSupportFragmentManager().beginTransaction();
		transaction
				.setCustomAnimations(R.anim.push_top_in, R.anim.push_top_out)
				.replace(R.id.frg_wuse_product_emepty, newFragment).commit();

		currentFragment = newFragment;
		selectedTabId = id;
	}

	@SuppressWarnings("unused")
	@OnClick(R.id.iv_del_search)
	public void onClearSearchClick(View view) {
		switch (view.getId()) {
		case R.id.iv_del_search:
			rlSearchRemind.setVisibility(View.GONE);
			// Also clears the search text, which is stored in priceRange.
			query.priceRange = null;
			sCategoryId = 0;
			sSubCategoryId = 0;

			tvTabSort.setText(this.getString(R.string.default_sort));
			sPriceMin = "￥0";
			sPriceMax = "不限";

			// Deselects the cached filter items so that a reopened filter panel shows no
			// selection.
			if (sCategoryGroups != null) {
				for (FilterGroup g : sCategoryGroups) {
					for (FilterItem i : g.items) {
						i.selected = false;
					}
				}
			}

			// Handled by this same fragment's 262146 case, which swaps in the empty query and
			// reloads from the first page.
			ServiceEvent e = new ServiceEvent();
			// replaces the current query with an empty one
			e.code = 262146;
			e.data = new ProductSpecialQuery();
			EventBus.getDefault().post(e);
			break;
		}
	}

	/**
	 * Used when a panel reports it is done; onBackPressed removes the panel and the backdrop
	 * slides out.
	 */
	private void hideFilterPanel() {
		updateTabStates();
		this.onBackPressed();
		Animation animUp = AnimationUtils.loadAnimation(getActivity(),
				R.anim.push_top_out);
		emptyBg.startAnimation(animUp);
		emptyBg.setVisibility(View.GONE);
	}

	/**
	 * Tab layouts are always left deselected; each icon is highlighted only when its part of the
	 * query is set. Category uses a nonzero sortType or categoryId, sort a non-empty filterName,
	 * price a non-null brandName or keyword, and filter a non-empty categoryName.
	 */
	private void updateTabStates() {
		if (query.sortType == 0 && query.categoryId == 0) {
			llTabCategory.setSelected(false);
			imgTabCategory.setSelected(false);
		} else {
			llTabCategory.setSelected(false);
			imgTabCategory.setSelected(true);
		}

		if (query.filterName != null && !"".equals(query.filterName)) {
			llTabSort.setSelected(false);
			imgTabSort.setSelected(true);
		} else {
			llTabSort.setSelected(false);
			imgTabSort.setSelected(false);
		}

		if (query.brandName != null || query.keyword != null) {
			llTabPrice.setSelected(false);
			imgTabPrice.setSelected(true);
		} else {
			llTabPrice.setSelected(false);
			imgTabPrice.setSelected(false);
		}

		if (query.categoryName != null && !"".equals(query.categoryName)) {
			llTabFilter.setSelected(false);
			imgTabFilter.setSelected(true);
		} else {
			llTabFilter.setSelected(false);
			imgTabFilter.setSelected(false);
		}
	}

	private void onProductsLoaded(ServiceEvent event) {
		hideLoading();
		// Clearing before the status check means a failed refresh leaves an empty list.
		if (isRefresh) {
			adapter.setItems(null);
		}
		// A plain List is used as-is and leaves the load-more state unchanged; anything else is
		// treated as an ApiResponse.
		if (event.data instanceof List<?>) {
			products = (ArrayList<ProductItem>) event.data;
		} else {
			ApiResponse ar = (ApiResponse) event.data;
			if (ar.status != 200) {
				Toast.makeText(getActivity(), R.string.net_error,
						Toast.LENGTH_SHORT).show();
				if (isRefresh) {
					adapter.notifyDataSetChanged();
					listView.stopRefresh();
				} else {
					// Undoes the offset step from onLoadMore so a retry asks for the same page;
					// for example, pageSize 20 with offset 20 goes back to 0.
					query.offset -= query.pageSize;
					listView.stopLoadMore();
				}
				return;
			}
			ProductItemPage page = (ProductItemPage) ar.result;
			products = page.items;
			// Load-more is turned off when the page is empty or when page.pageNumber is at most
			// the number of items returned. For example, pageNumber 10 with 10 items disables it,
			// and 12 with 10 items keeps it on.
			if (page.pageNumber <= products.size()
					|| products.size() == 0) {
				listView.setLoadMoreEnabled(false);
			} else {
				listView.setLoadMoreEnabled(true);
			}
		}

		if (!isRefresh) {
			listView.stopLoadMore();
			adapter.addItems(products);
			adapter.notifyDataSetChanged();
		} else {
			adapter.setItems(products);
			adapter.notifyDataSetChanged();
			listView.stopRefresh();
		}
	}

	/**
	 * Most cases follow the same steps: show loading, change part of the query, reset offset to 0,
	 * set isRefresh and reload.
	 */
	public void onEventMainThread(ServiceEvent event) {
		switch (event.code) {
		case 262145: // products loaded
			onProductsLoaded(event);
			break;
		case 262146: // whole query replaced
			showLoading();
			// Unlike the other cases, this replaces the whole query object, dropping every earlier
			// selection.
			query = (ProductSpecialQuery) event.data;
			query.offset = 0;
			isRefresh = true;
			repository.loadProductList(query);
			break;
		case 262147: // filter panel closed
			hideFilterPanel();
			break;
		case 262162:
			// Sets the list's scroll state to 0 and does not reload.
			listView.setScrollState(0);
			break;
		case 262178:
			showLoading();
			ProductSpecialQuery qTag = (ProductSpecialQuery) event.data;
			// Only the category pair is taken from the event; sortOrder controls whether the
			// search reminder is shown.
			query.sortType = qTag.sortType;
			query.categoryId = qTag.categoryId;
			if (qTag.sortOrder != null && !"".equals(qTag.sortOrder)) {
				rlSearchRemind.setVisibility(View.VISIBLE);
				String searchContent = String.format(
						getString(R.string.search_remind), qTag.sortOrder);
				tvSearch.setText(searchContent);
			} else {
				rlSearchRemind.setVisibility(View.GONE);
			}
			query.offset = 0;
			isRefresh = true;
			repository.loadProductList(query);
			break;
		case 262179:
			showLoading();
			ProductSpecialQuery qSort = (ProductSpecialQuery) event.data;
			// Takes the sort key into the query and the label into the sort tab.
			query.filterName = qSort.filterName;
			tvTabSort.setText(qSort.tagName);
			query.offset = 0;
			isRefresh = true;
			repository.loadProductList(query);
			break;
		case 262183:
			showLoading();
			query.offset = 0;
			isRefresh = true;
			ProductSpecialQuery qFilter = (ProductSpecialQuery) event.data;
			if (qFilter.categoryName != null && !"".equals(qFilter.categoryName)) {
				// An empty or null categoryName from the filter panel removes the filter.
				query.categoryName = qFilter.categoryName;
			} else {
				query.categoryName = null;
			}

			repository.loadProductList(query);

			hideFilterPanel();
			break;
		case 262182:
			showLoading();
			query.offset = 0;
			isRefresh = true;
			ProductSpecialQuery qPrice = (ProductSpecialQuery) event.data;

			// Both bounds are copied as they are, so a null from the price panel clears that
			// bound.
			if (qPrice.brandName != null) {
				query.brandName = qPrice.brandName;
			} else {
				query.brandName = null;
			}

			if (qPrice.keyword != null) {
				query.keyword = qPrice.keyword;
			} else {
				query.keyword = null;
			}

			repository.loadProductList(query);

			hideFilterPanel();
			break;
		case 262197:
			// Only relabels the sort tab and does not reload.
			String categoryName = event.data.toString();
			tvTabSort.setText(categoryName);
			break;
		case 262181: // search text entered
			showLoading();
			query.offset = 0;
			isRefresh = true;
			String searchText = event.data.toString();
			// The search text goes into priceRange, and the reminder bar shows it.
			query.priceRange = searchText;
			AppContext.getInstance().productService.loadProductList(query);
			rlSearchRemind.setVisibility(View.VISIBLE);
			String searchContent = String.format(getString(R.string.search_remind), searchText);
			tvSearch.setText(searchContent);
			break;
		case 262195:
			// Applies the handed-over MainActivity.selectedProduct in the same way as
			// onActivityCreated, and does nothing when it is null.
			if (MainActivity.selectedProduct != null) {
				showLoading();
				
				ProductSpecialQuery q = MainActivity.selectedProduct;
				query.sortType = q.sortType;
				query.categoryId = q.categoryId;
				
				sCategoryId = q.sortType;
				sSubCategoryId = q.categoryId;
				
				imgTabCategory.setSelected(true);
				rlSearchRemind.setVisibility(View.VISIBLE);
				String content = String
						.format(getString(R.string.search_remind),
								q.sortOrder);
				tvSearch.setText(content);
				query.offset = 0;
				isRefresh = true;
				AppContext.getInstance().productService.loadProductList(query);
				MainActivity.selectedProduct = null;
			}
			break;
		}
	}

	/**
	 * Reloads the first page with the current query unchanged.
	 */
	public void onEventMainThread(MessageEvent event) {
		switch (event.code) {
		case 1048849:
			query.offset = 0;
			isRefresh = true;
			repository.loadProductList(query);
			break;
		}
	}

	@Override
	public boolean onBackPressed() {
		// Returns whether an open panel was removed, so callers can tell if the back press was
		// used.
		boolean removed = false;
		if (currentFragment != null) {
			FragmentTransaction transaction = getActivity()
					.getSupportFragmentManager().beginTransaction();
			transaction
					.setCustomAnimations(R.anim.push_top_in, R.anim.push_top_out)
					.remove(currentFragment).commit();
			currentFragment = null;
			removed = true;
		}
		return removed;
	}

	@Override
	public void onDestroy() {
		// Unregisters here rather than in onDestroyView, matching registration that lasts across
		// view re-creation.
		EventBus.getDefault().unregister(this);
		refreshLayout = null;
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		query.offset = 0;
		repository.loadProductList(query);
	}

	@Override
	public void onLoadMore() {
		// Moves forward one page; onProductsLoaded rolls the offset back if the request fails.
		isRefresh = false;
		query.offset += query.pageSize;
		repository.loadProductList(query);
	}

}
