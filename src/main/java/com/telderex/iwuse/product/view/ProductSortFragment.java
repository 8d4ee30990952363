/*
 * Sort picker shown over a product list. It builds four fixed options, each with an id, a label
 * and a sort field key, where the first option's key is empty. The options are shown through
 * SortAdapter, with the key currently in ProductListFragment.sSortKey. Tapping an option posts
 * 262179 with that choice and then closes the picker. Touching the root view closes it too. Every
 * close goes through onBackPressed, which posts 262147 with an empty ProductSpecialQuery before
 * handleBackPressed.
 */
package com.telderex.iwuse.product.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseFragment;
import com.telderex.iwuse.home.model.CommentNode;
import com.telderex.iwuse.product.adapter.SortAdapter;
import com.telderex.iwuse.product.model.ProductSpecialQuery;

import event.ServiceEvent;
import inject.ViewInjector;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ProductSortFragment extends BaseFragment {

	@ViewInject(R.id.product_category_first)
	private ListView categoryList ;

	private SortAdapter adapter ;

	/**
	 * The list order matches the positions SortItemClickListener reads by index.
	 */
	ArrayList<CommentNode> options  = new ArrayList<CommentNode>() ;
	public static ProductSortFragment newInstance() {
		return new ProductSortFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_product_sort, container, false);
	}

	private String currentSort = "";

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewInjector.inject(this, view);
		// A touch that reaches the root view, outside the list, dismisses the picker.
		view.setOnTouchListener(new SortTouchListener(this));
		currentSort = ProductListFragment.sSortKey;
		CommentNode node = new CommentNode(0,"默认排序","");
		CommentNode nodeCount = new CommentNode(1,"销量最大","saleCount");
		CommentNode nodeOrder = new CommentNode(2,"点评最多","commentCount");
		CommentNode nodePrice = new CommentNode(3,"价格最低","finalPrice");
		options.add(node);
		options.add(nodeCount) ;
		options.add(nodeOrder) ;
		options.add(nodePrice) ;
		adapter = new SortAdapter(getActivity(), options,currentSort);
		// The click handler maps a position straight to options.get(position).
		categoryList.setAdapter(adapter);
		categoryList.setOnItemClickListener(new SortItemClickListener(this));
		adapter.notifyDataSetChanged();

	}

	@Override
	public boolean onBackPressed() {
		ServiceEvent event = new ServiceEvent();
		event.data = new ProductSpecialQuery();
		// Posted on every close, including right after an option was picked.
		event.code = 262147 ;
		EventBus.getDefault().post(event);
		return (handleBackPressed());
	}

}
