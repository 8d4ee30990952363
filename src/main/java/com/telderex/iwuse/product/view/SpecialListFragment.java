/*
 * Lazily created tab page showing product specials for one tab index in a two-column staggered
 * grid. setupList picks the category (index 0 gets itemId 0, others take entry index - 1 from
 * ProductSpecialMainFragment.specials), creates a ProductSpecialPresenter and fires requests
 * through productService. Results return through the SpecialListCallback methods, which change the
 * specials list the adapter is bound to. firstLoad marks a fresh load, so the first callback after
 * it clears specials and pendingSpecials. pendingSpecials tracks paged entries, so appended lists
 * go in ahead of them.
 */
package com.telderex.iwuse.product.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.widget.LoadingDialog;
import com.telderex.iwuse.common.widget.ToastHelper;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;
import com.telderex.iwuse.product.adapter.ProductSpecialAdapter;
import com.telderex.iwuse.product.model.IdName;
import com.telderex.iwuse.product.model.ProductItem;
import com.telderex.iwuse.product.model.ProductItemPage;
import com.telderex.iwuse.product.model.ProductSpecial;
import com.telderex.iwuse.product.model.ProductSpecialPage;

import event.ServiceEvent;
import inject.ViewInjector;
import com.shizhefei.fragment.LazyFragment;
import api.ApiResponse;
import app.presenter2.SpecialListPresenter;
import app.presenter2.ProductSpecialPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * [产品展现页列表]
 */
public class SpecialListFragment extends LazyFragment implements SpecialListCallback {
	/**
	 * Arguments key for the tab index read in setupList.
	 */
	public static final String INDEX_KEY = "intent_int_index";
	@ViewInject(R.id.rv_list)
	private RecyclerView recyclerView;
	@ViewInject(R.id.refresh_layout)
	SuperSwipeRefreshLayout refreshLayout;
	private View emptyView;
	private List<String> labels;
	private List<Integer> heights;
	private Context context;
	private SpecialListPresenter presenter;
	int index;
	private LoadingDialog loadingDialog;
	private ProductSpecialAdapter adapter;
	private Handler handler =new Handler();
	private ArrayList<ProductItem> items = new ArrayList<>();
	/**
	 * Bound to the adapter in setupList and changed in place only, so notifyDataSetChanged always
	 * reflects it.
	 */
	private ArrayList<ProductSpecial> specials = new ArrayList<ProductSpecial>();

	IdName category;
	ProductSpecialPage query = new ProductSpecialPage();
	/**
	 * Set back to true by pull-to-refresh and to false by load-more, so the next callback either
	 * clears or keeps the list.
	 */
	boolean firstLoad = true;
	@Override
	public void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		setContentView(R.layout.frag_product_special_new);
		ViewInjector.inject(this, getContentView());
		// The dialog is shown before any request and is dismissed by appendSpecials,
		// handleProductEvent or onDestroyViewLazy.
		showLoading();
		setupList();
	}

	@Override
	public void onDestroyViewLazy() {
		super.onDestroyViewLazy();
		presenter.onDestroy();
		hideLoading();
	}

	private void setupList() {
		// getInt returns 0 when the key is absent, which takes the index 0 branch.
		index = getArguments().getInt(INDEX_KEY);
		if (index == 0) {
			category = new IdName();
			category.itemId = 0;
		} else {
			// Requires setSpecials to have run, e.g. index 2 reads specials.get(1).
			category = ProductSpecialMainFragment.specials.get(index - 1);
		}
		presenter = new ProductSpecialPresenter(this, index);
		// The page query carries the tab index as categoryId, while the category's itemId goes
		// into filterId below.
		query.categoryId = index;
		query.filterName = "displayOrder";
		recyclerView.setHasFixedSize(true);
		// Runs once after the first layout (see ListLayoutListener).
		refreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ListLayoutListener(this));
		refreshLayout.setOnRefreshListener(new SpecialRefreshListener(this));
		refreshLayout.setOnLoadMoreListener(new SpecialLoadMoreListener(this));

		// Two spans, with orientation 1 being vertical.
		recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, 1));

		adapter = new ProductSpecialAdapter(getActivity(), specials, index);
		recyclerView.setAdapter(adapter);
		// Tab 0 loads ad specials, every other tab loads its category's specials.
		if (index == 0)
			AppContext.getInstance().productService.loadProductSpecialAd(index);
		else AppContext.getInstance().productService.loadCategorySpecials(index, category.itemId);
		AppContext.getInstance().productService.loadSpecialList(index, category.itemId);
		if (index != 0)
			query.filterId = category.itemId;
		else query.filterId = 0;
		AppContext.getInstance().productService.loadSpecialPage(index, query);
	}


	@Override
	public void addSpecial(ProductSpecial special) {
		// Specials without ads are ignored entirely.
		if (special.ads.size() > 0) {
			if (firstLoad) {
				firstLoad = false;
				refreshLayout.setRefreshing(false);
				// The first result of a fresh load drops the old content of both lists.
				specials.removeAll(specials);
				pendingSpecials.removeAll(pendingSpecials);
			}
			// only insert when the list does not already start with an ad entry
			if (specials.size() <= 0 || specials.get(0).ads.size() <= 0)
				specials.add(0, special);
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void addSpecials(ArrayList<ProductSpecial> it) {
		if (firstLoad) {
			firstLoad = false;
			refreshLayout.setRefreshing(false);
			specials.removeAll(specials);
			pendingSpecials.removeAll(pendingSpecials);
		}
		// Inserted at the front, ahead of anything already listed.
		specials.addAll(0, it);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void appendSpecials(ArrayList<ProductSpecial> it) {
		if (firstLoad) {
			firstLoad = false;
			refreshLayout.setRefreshing(false);
			specials.removeAll(specials);
			pendingSpecials.removeAll(pendingSpecials);
		}
		hideLoading();
		// Appended entries go before the paged ones. E.g. 10 entries of which the last 4 are
		// pending gives an insert at index 6.
		int size = pendingSpecials.size();
		if (size > 0) specials.addAll(specials.size() - size, it);
		else specials.addAll(it);
		refreshLayout.setRefreshing(false);
		adapter.notifyDataSetChanged();
	}


	/** 自身用的集合，可以直接操作，不必麻烦，只为记录 */
	private ArrayList<ProductSpecial> pendingSpecials = new ArrayList<>();
	@Override
	public void onPageLoaded(ProductSpecialPage page) {
		if (firstLoad) {
			firstLoad = false;
			specials.removeAll(specials);
			pendingSpecials.removeAll(pendingSpecials);
		}
		if (page.specials.size() > 0) {
			// A SPECIAL_TYPE_8 entry is put before the first page only, while nothing is pending
			// yet, and it is counted as pending too.
			if (pendingSpecials.size() == 0) {
				ProductSpecial plugger = new ProductSpecial();
				plugger.type = ProductSpecial.SPECIAL_TYPE_8;
				page.specials.add(0, plugger);
			}
			pendingSpecials.addAll(page.specials);
			specials.addAll(page.specials);
			// An empty page means the end: hasMore turns false and no further load-more fires.
			refreshLayout.setHasMore(true);
			refreshLayout.setLoadingMore(false);
		} else {
			refreshLayout.setHasMore(false);
			refreshLayout.setLoadingMore(false);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * The first load clears items and stops the refresh indicator. Later loads only stop the
	 * load-more footer.
	 */
	private void handleProductEvent(ServiceEvent event) {
		if (firstLoad) {
			items.clear();
			refreshLayout.setRefreshing(false);
		} else refreshLayout.setLoadingMore(false);


		ApiResponse response = (ApiResponse)event.data;
		// Any code other than 200 shows a network-error toast and adds nothing.
		if (response.code != 200) {
			Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
		} else {
			ProductItemPage page = (ProductItemPage)response.data;
			items.addAll(page.items);
			// A first load rebinds everything; later loads only request a layout pass.
			if (firstLoad) recyclerView.getAdapter().notifyDataSetChanged();
			else recyclerView.requestLayout();
			hideLoading();
		}
	}

	/**
	 * Appends 20 labels numbered on from the current size (after 20 labels the next is number 21)
	 * with a height each, keeping labels and heights the same length.
	 */
	private void fillPlaceholders() {
		if (labels == null) {
			labels = new ArrayList<String>();
			heights = new ArrayList<Integer>();
		}
		for (int i = 0; i < 20; i++) {
			labels.add("条目  " + (labels.size() + 1));
			addRandomHeight();
		}
	}

	/**
	 * Needs fillPlaceholders to have run first, since labels is null until then; numbering
	 * restarts at 1.
	 */
	public void refillPlaceholders() {
		labels.clear();
		heights.clear();
		for (int i = 0; i < 20; i++) {
			labels.add("刷新后条目  " + (labels.size() + 1));
			addRandomHeight();
		}
	}

	public void addRandomHeight() {
		// Math.random is in [0, 1), and each quarter maps to one height, e.g. 0.6 gives 140.
		final double value = Math.random();
		if (value < 0.25) {
			heights.add(60);
		} else if (value < 0.5) {
			heights.add(100);
		} else if (value < 0.75) {
			heights.add(140);
		} else {
			heights.add(200);
		}
	}

	private class TextViewHolder extends RecyclerView.ViewHolder {
		TextView label;

		public TextViewHolder(View itemView) {
			super(itemView);
			label = (TextView)itemView;
		}
	}

	/**
	 * Reads labels and heights by position, with the count taken from labels, so heights must be
	 * at least as long.
	 */
	private class TextAdapter extends RecyclerView.Adapter<SpecialListFragment.TextViewHolder> {

		@Override
		public void onBindViewHolder(SpecialListFragment.TextViewHolder holder, int position) {
			bindHolder(holder, position);
		}

		@Override
		public SpecialListFragment.TextViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
			return createHolder(viewGroup, i);
		}

		public SpecialListFragment.TextViewHolder createHolder(final ViewGroup viewGroup, int i) {
			TextView view = new TextView(getActivity());
			view.setGravity(Gravity.CENTER);
			view.setBackgroundColor(Color.argb(125, 255, 0, 0));
			SpecialListFragment.TextViewHolder holder = new SpecialListFragment.TextViewHolder(view);
			viewGroup.addView(view);
			return holder;
		}

		public void bindHolder(SpecialListFragment.TextViewHolder holder, int position) {
			holder.label.setText(labels.get(position));
			// The layout params exist because createHolder already added the view to the parent.
			holder.label.getLayoutParams().height = heights.get(position);
		}

		@Override
		public int getItemCount() {
			return labels.size();
		}
	}

	public void notifyItemsChanged() {
		recyclerView.getAdapter().notifyDataSetChanged();
	}

	public void requestLayoutPass() {
		recyclerView.requestLayout();
	}

	public void showTip(int resId) {
		// Shows the message for the long toast duration.
		new ToastHelper(getActivity()).show(resId, Toast.LENGTH_LONG);
	}

	protected void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(getActivity());
		}
		// Skipped while the dialog is already showing, so repeated calls add no second dialog.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	protected void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		// Cleared so the next showLoading builds a new dialog.
		loadingDialog = null;
	}

	@Override
	public void scrollToTop() {
		// Jumps to the first position without animating.
		recyclerView.scrollToPosition(0);
	}
}
