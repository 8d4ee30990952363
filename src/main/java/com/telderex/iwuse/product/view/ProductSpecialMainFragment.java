/*
 * Container for the special-sale tabs: a scrolling indicator bound to a ViewPager.
 * onActivityCreated sets up the indicator and a ProductCategoryPresenter, with this fragment as
 * callback, then asks productService to load categories. The categories come back through
 * setSpecials, which keeps them in the static specials list and installs a ProductTabAdapter.
 * SpecialListFragment reads that static list by tab index, so it must be filled before a non-zero
 * tab builds its list.
 */
package com.telderex.iwuse.product.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseFragment;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.product.adapter.ProductTabAdapter;
import com.telderex.iwuse.product.model.IdName;

import event.ServiceEvent;
import app.indicator.TabTextStyle;
import inject.ViewInjector;
import app.presenter2.ProductCategoryPresenter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * [特卖主页-主容器]
 */
public class ProductSpecialMainFragment extends BaseFragment implements SpecialMainCallback {
	@ViewInject(R.id.moretab_indicator)
	private ScrollIndicatorView indicator;
	@ViewInject(R.id.moretab_viewPager)
	private ViewPager viewPager;
	private IndicatorViewPager indicatorController;
	private ProductCategoryPresenter presenter;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_product_specail_main, container, false);
		ViewInjector.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initIndicator();
		AppContext.getInstance().productService.loadProductCategories();
	}

	private void initIndicator() {
		// Created before loadProductCategories is called in onActivityCreated, so the presenter
		// exists when the result is delivered.
		presenter = new ProductCategoryPresenter(this);
		// The underline bar is 2 dp high, converted to pixels for this screen.
		indicator.setScrollBar(new ColorBar(getActivity(), R.color.color_main_FF0183, StringUtils.dipToPx(getActivity(), 2.0F)));
		indicator.setOnTransitionListener(new TabTextStyle().setColorRes(getActivity(), R.color.color_main_FF0183, R.color.color_gray_82898d));
		// Keeps two pages on each side of the current page alive.
		viewPager.setOffscreenPageLimit(2);
		indicatorController = new IndicatorViewPager(indicator, viewPager);
	}

	@Override
	public void setSpecials(ArrayList<IdName> specials) {
		// Shared through a static field: SpecialListFragment maps tab index i above 0 to entry i -
		// 1, e.g. tab 3 to specials.get(2).
		ProductSpecialMainFragment.specials = specials;
		ProductTabAdapter adapter = new ProductTabAdapter(getFragmentManager(), getActivity(), specials);
		indicatorController.setAdapter(adapter);
	}

	/**
	 * Null until the first setSpecials call, and it outlives any one instance of this fragment.
	 */
	public static ArrayList<IdName> specials;
	@Override
	public void postSelectedTab() {
		// Posts event 262215 with the value of indicatorController.getCurrentItem() as both data and arg.
		ServiceEvent event = new ServiceEvent(262215, indicatorController.getCurrentItem());
		event.arg = indicatorController.getCurrentItem();
		EventBus.getDefault().post(event);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the presenter after the fragment itself is torn down.
		presenter.onDestroy();
	}
}
