/*
 * On a tap, builds a ProductSpecialQuery from the tapped option's content and name, posts it as
 * event 262179, then closes the sort picker.
 */
package com.telderex.iwuse.product.view;

import android.view.View;
import android.widget.AdapterView;

import com.telderex.iwuse.product.model.ProductSpecialQuery;

import event.ServiceEvent;

import de.greenrobot.event.EventBus;

class SortItemClickListener implements AdapterView.OnItemClickListener {
	final ProductSortFragment fragment;
	SortItemClickListener(ProductSortFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ServiceEvent event = new ServiceEvent() ;
		ProductSpecialQuery query=new ProductSpecialQuery();
		// The position indexes options directly, so list rows and options must line up one to one.
		query.filterName = fragment.options.get(position).content ;
		query.tagName = fragment.options.get(position).name;
		event.data = query ;
		event.code = 262179 ;
		EventBus.getDefault().post(event);
		// Closing after posting makes the selection event go out before the 262147 close event.
		fragment.onBackPressed();
	}
}
