/*
 * Shows a two-thumb price slider over a row of labels taken from the markArray resource, and on
 * confirm turns the static ProductListFragment.sPriceMin and sPriceMax marks into a
 * ProductSpecialQuery posted as code 262182. onResume places the thumbs at the indices of those
 * marks in markArray. Back posts 262147 without a selection, and both paths close the panel.
 */
package com.telderex.iwuse.product.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseFragment;
import com.telderex.iwuse.common.widget.MultiSlider;
import com.telderex.iwuse.product.model.ProductSpecialQuery;

import de.greenrobot.event.EventBus;
import event.ServiceEvent;
import inject.ViewInjector;

public class ProductPriceFragment extends BaseFragment {

	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	private String mParam1;
	private String mParam2;
	/**
	 * Labels for the slider positions; the array index is the thumb value used in onResume.
	 */
	String[] priceMarks ;
	
	@ViewInject(R.id.ms_seekbar)
	private MultiSlider priceSlider;

	public static ProductPriceFragment newInstance(String param1, String param2) {
		ProductPriceFragment fragment = new ProductPriceFragment();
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
		priceMarks = getActivity().getResources().getStringArray(R.array.markArray);
		View view = inflater.inflate(R.layout.fragment_product_price, container,
				false);
		ViewInjector.inject(this, view);
		// one equally weighted label per price mark
		LinearLayout parent = (LinearLayout) view.findViewById(R.id.ll_text_hint);
		// Labels are added in array order so that label i lines up with slider position i.
		for (int i = 0 ; i < priceMarks.length ; i++) {
			TextView tv = new TextView(getActivity());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.width = 0;
			lp.weight = 1.0f;
			tv.setLayoutParams(lp);
			tv.setTextColor(getActivity().getResources().getColor(R.color.green));
			tv.setGravity(Gravity.CENTER);
			tv.setText(priceMarks[i]);
			parent.addView(tv);
		}
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		priceSlider.setOnThumbValueChangeListener(new ProductPriceSliderListener(this));
		view.setOnTouchListener(new ProductPriceTouchListener(this));
	}

	@OnClick(R.id.product_price_certain)
	public void onCertainClick(View view) {
		switch (view.getId()) {
		case R.id.product_price_certain:
			ProductSpecialQuery query = new ProductSpecialQuery();
			// The marks carry a one-character prefix (such as "￥0"), which is dropped to get the
			// number. Integer.valueOf below needs the rest to be digits.
			String priceStart = ProductListFragment.sPriceMin.substring(1);
			String priceEnd;
			// The 不限 mark has no prefix, so it is kept whole and compared as is.
			if ("不限".equals(ProductListFragment.sPriceMax)) {
				priceEnd = ProductListFragment.sPriceMax;
			} else {
				priceEnd = ProductListFragment.sPriceMax.substring(1);
			}

			// The full range posts a query with brandName and keyword both null, and the list
			// fragment then clears both bounds.
			if ("0".equals(priceStart) && "不限".equals(priceEnd)) {
				ServiceEvent event = new ServiceEvent();
				event.data = query;
				// price range confirmed
				event.code = 262182;
				EventBus.getDefault().post(event);
				closeFragment();
			} else {
				// A bound of 0 is left unset. Otherwise the mark is multiplied by 10000: "￥3"
				// becomes "3" and then brandName "30000". The upper bound goes into keyword in the
				// same way.
				if(!"0".equals(priceStart)){
					query.brandName = String.valueOf(Integer.valueOf(priceStart) * 10000);
				}
				if (!"不限".equals(priceEnd) && !"0".equals(priceEnd)) {
					query.keyword = String.valueOf(Integer.valueOf(priceEnd) * 10000);
				}

				ServiceEvent event = new ServiceEvent();
				event.data = query;
				// price range confirmed
				event.code = 262182;
				EventBus.getDefault().post(event);
				closeFragment();
			}
			break;
		}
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
	
	@Override
	public void onResume() {
		super.onResume();
		// Searches for exact string matches against the statics. If a mark is not found, min stays
		// 0 and max stays 5.
		String[] array = getActivity().getResources().getStringArray(R.array.markArray); 
		int min = 0;
		int max = 5;
		int index = 0;
		for (String mark : array) {
			if (mark.equals(ProductListFragment.sPriceMin)) {
				min = index;
			}
			if (mark.equals(ProductListFragment.sPriceMax)) {
				max = index;
			}
			index++;
		}
		// Thumb 0 takes the lower index and thumb 1 the upper one. For example, sPriceMin equal to
		// the second mark puts thumb 0 at 1.
		priceSlider
		.setThumbValue(0,
				min, false);
		priceSlider
		.setThumbValue(1,
				max,
				false);
	}
	
	
}
