/*
 * Shows orders filtered to the paid and shipped statuses, fetched page by page through the order
 * service. Each response comes back as an OrderEvent on the EventBus, and onEventMainThread
 * handles only its own code. The shared orders list, OrderPage and firstPage flag tie requests to
 * responses: onRefresh resets the offset and marks a first page, onLoadMore advances it, and the
 * handler either replaces or appends rows. The status filter is set once on the OrderPage and
 * carried into every later request.
 */
package com.telderex.iwuse.order.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseFragment;
import com.telderex.iwuse.common.widget.EmptyFragment;
import com.telderex.iwuse.common.widget.pinterestlistview.xlistview.XListView;
import com.telderex.iwuse.order.model.OrderMainInfo;
import com.telderex.iwuse.order.model.OrderPage;

import order.adapter.SplitOrderListAdapter;

import de.greenrobot.event.EventBus;

import app.order.event.OrderEvent;

import inject.ViewInjector;

import java.util.ArrayList;
import java.util.List;

//订单列表：待发货
public class OrderListDeliveryFragment extends BaseFragment implements XListView.OnLoadListener {

    @ViewInject(R.id.list_view) private XListView listView;
    @ViewInject(R.id.ll_empty) private LinearLayout emptyLayout;

    private SplitOrderListAdapter adapter;

    private List<OrderMainInfo> orders;
    private OrderPage orderPage;
    private FragmentManager fragmentManager;
    private EmptyFragment emptyFragment;

    /**
     * True makes the next response replace the list and stop the refresh indicator; false makes it
     * append and stop the load-more indicator.
     */
    private boolean firstPage = true;
    
    public OrderListDeliveryFragment() {
    	orderPage = new OrderPage();
        orders = new ArrayList<OrderMainInfo>();
    }

    @Override @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list_all, null, false);
        ViewInjector.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered before the fetch so the response is delivered; onDestroyView unregisters it.
        EventBus.getDefault().register(this);
        initView();
        // Stored on the shared OrderPage, so refresh and load more keep sending the same filter.
        orderPage.statusFilter = "PAID,SHIPPED";
    	// The code passed here must match the case in onEventMainThread.
    	AppContext.getInstance().orderService.fetchOrderList(orderPage, 196643);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void initView() {
        fragmentManager = getChildFragmentManager();

        listView.setPullLoadEnable(true);
        listView.setOnLoadListener(this);
        adapter = new SplitOrderListAdapter(getActivity(), orders);
        listView.setListAdapter(adapter);
    }

    public void onEventMainThread(OrderEvent event) {
        switch (event.code) {
	        case 196643:
	        	if (firstPage) {
	        		// Empties the list the adapter already holds, so the adapter needs no new
	        		// reference.
	        		orders.removeAll(orders);
	        		listView.stopRefresh();
	        	} else {
	        		listView.stopLoadMore();
	        	}
	        	OrderPage orderPage_ = (OrderPage) event.data;
	            // Compares the requested offset with the returned total: with total 10, offset 0
	            // leaves load more on, and offset 16 turns it off.
	            if (orderPage.offset >= orderPage_.total) {
	                listView.setPullLoadEnable(false);
	            } else {
	                listView.setPullLoadEnable(true);
	            }
	            if (orderPage_.orders == null || orderPage_.orders.isEmpty()) {
	        		// Shows the empty view only if no rows remain after a first-page clear or
	        		// earlier loads.
	        		if (orders.size() == 0) showEmptyView();
	            } else {
	            	orders.addAll(orderPage_.orders);
	            	adapter.notifyDataSetChanged();
	            }
	        break;
        }
    }

    private void showEmptyView() {
        listView.setVisibility(View.GONE);
    	FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The first call creates and adds the empty fragment; later calls show the existing one.
        if (emptyFragment == null) {
        	emptyFragment = new EmptyFragment();
        	emptyFragment.setImageRes(R.drawable.icon_empty_indent);
        	emptyFragment.setTextRes(R.string.empty_order_list);
        	emptyFragment.setButtonTextRes(R.string.go_look_look);
        	emptyFragment.setShowButton(true);
        	transaction.add(R.id.fl_empty, emptyFragment);
        } else {
        	transaction.show(emptyFragment);
        }
        // The commit still goes through if the response lands after state has been saved.
        transaction.commitAllowingStateLoss();
    }
    
    @Override
    public void onRefresh() {
        firstPage = true;
    	// Back to offset 0 with the same status filter.
    	orderPage.offset = 0;
    	AppContext.getInstance().orderService.fetchOrderList(orderPage, 196643);
    }
    
    @Override
    public void onLoadMore() {
    	firstPage = false;
        // Advances by pageSize, for example from 16 to 32.
        orderPage.offset += orderPage.pageSize;
    	AppContext.getInstance().orderService.fetchOrderList(orderPage, 196643);
    }
    
}
