/*
 * Shows the product filter panel as a list of filter groups and, on confirm, sends the chosen tag
 * ids to the product list as a comma-separated string inside a ProductSpecialQuery. The groups
 * come from the static cache ProductListFragment.sCategoryGroups, or are requested from
 * productService when that cache is null and arrive later through onEventMainThread(ValueHolder),
 * which fills the cache. EventBus registration runs from onViewCreated to onDestroyView. Confirm
 * posts code 262183, back posts 262147, and both then close the panel.
 */
package com.telderex.iwuse.product.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseFragment;
import com.telderex.iwuse.product.adapter.FilterAdapter;
import com.telderex.iwuse.product.model.ProductSpecialQuery;

import de.greenrobot.event.EventBus;
import event.ServiceEvent;
import filter.FilterGroup;
import filter.FilterItem;
import categoryevents.ValueHolder;
import inject.ViewInjector;

import java.util.ArrayList;

public class ProductFilterFragment extends BaseFragment {

	/**
	 * The same list object as the static cache, so the selected flags set through FilterAdapter
	 * stay on the shared FilterItem objects after the panel closes.
	 */
	private ArrayList<FilterGroup> filterGroups;

	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	private String mParam1;
	private String mParam2;

	@ViewInject(R.id.lv_filter)
	private ListView listView;

	public static ProductFilterFragment newInstance(String param1, String param2) {
		ProductFilterFragment fragment = new ProductFilterFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_product_filter, container, false);
		ViewInjector.inject(this, v);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		EventBus.getDefault().register(this);
		// A null cache means the groups were never loaded; the list stays without an adapter until
		// the ValueHolder event arrives.
		if (ProductListFragment.sCategoryGroups == null) {
			AppContext.getInstance().productService.loadProductCategories();
		} else {
			filterGroups = ProductListFragment.sCategoryGroups;
			FilterAdapter filterAdapter = new FilterAdapter(getActivity(),
					ProductListFragment.sCategoryGroups);
			listView.setAdapter(filterAdapter);
		}
		view.setOnTouchListener(new ProductFilterTouchListener(this));

	}

	@SuppressWarnings("unused")
	@OnClick(R.id.product_filter_certain)
	public void onConfirmClick(View view) {
		ProductSpecialQuery query = new ProductSpecialQuery();
		// Joins the tagId of every selected item across all groups, in order. For example,
		// selected tags 3 and 7 give "3,7". With no selection, names stays empty, and the list
		// fragment then clears its categoryName.
		if (filterGroups != null) {
			String names = "";
			for (int i = 0; i < filterGroups.size(); i++) {
				for (FilterItem item : filterGroups.get(i).items) {
					if (item.selected) {
						if ("".equals(names)) {
							names += String.valueOf(item.tagId);
						} else {
							names += "," + String.valueOf(item.tagId);
						}
					}
				}
			}
			query.categoryName = names;
		}

		// Posted even when filterGroups is still null; categoryName is then unset and the receiver
		// also treats it as no filter.
		ServiceEvent event = new ServiceEvent();
		event.data = query;
		// filter selection confirmed
		event.code = 262183;
		EventBus.getDefault().post(event);

		closeFragment();
	}

	@Override
	public boolean onBackPressed() {
		ServiceEvent event = new ServiceEvent();
		event.data = new ProductSpecialQuery();
		// panel closed without a selection
		event.code = 262147;
		EventBus.getDefault().post(event);

		return closeFragment();
	}

	/**
	 * Stores the loaded groups both here and in the static cache, so later panels skip the load.
	 * Any other flag value is ignored.
	 */
	public void onEventMainThread(ValueHolder event) {
		switch (event.flags) {
		case 5242882: // filter groups loaded
			filterGroups = (ArrayList<FilterGroup>) event.value;
			ProductListFragment.sCategoryGroups = filterGroups;
			FilterAdapter filterAdapter = new FilterAdapter(getActivity(),
					filterGroups);
			listView.setAdapter(filterAdapter);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onDestroyView() {
		// Unregisters in onDestroyView to mirror the registration in onViewCreated, so a recreated
		// view does not register twice.
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

}
