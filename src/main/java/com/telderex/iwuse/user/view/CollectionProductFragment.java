/*
 * Shows the favourite products in a RecyclerView with pull-to-refresh, load-more, swipe-left
 * removal, and an EmptyFragment when nothing is left. onCreateView subscribes to EventBus and asks
 * userService for the first page of 16. Replies and removal confirmations come back as
 * UserTaskEvent objects in onEventMainThread, which rebuilds or extends productPage.items, the
 * list the adapter is built on. After a refresh, index 0 of that list is a header item whose total
 * counts the favourites, and the removal path relies on it being there.
 */
package com.telderex.iwuse.user.view;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseFragment;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.widget.CommonDialog;
import com.telderex.iwuse.common.widget.EmptyFragment;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;
import com.telderex.iwuse.product.model.ProductItem;
import com.telderex.iwuse.product.model.ProductItemPage;
import com.telderex.iwuse.user.adapter.ProductCollectAdapter;

import de.greenrobot.event.EventBus;
import event.UserTaskEvent;
import inject.ViewInjector;

/**
 * @function: 收藏的商品界面
 */
public class CollectionProductFragment extends BaseFragment {
    /**FragmentManager*/
    private FragmentManager childFragmentManager;
    
    /**EmptyFragment*/
    private EmptyFragment emptyView;
    
    @ViewInject(R.id.ll_no_empty) private LinearLayout emptyLayout;
    
    RecyclerView recyclerView;
    // Reference to the layout
    SuperSwipeRefreshLayout refreshLayout;  
    /*收藏适配器*/
    private ProductCollectAdapter adapter;
    
    ProductItemPage productPage = new ProductItemPage();
    
    /**
     * True when the next list reply answers a refresh, so it replaces the rows and may show the
     * empty view; when false, the reply is appended as another page.
     */
    boolean refreshing = true;
    
    int pendingIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log(TAG, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_comment_list, null, false);
        // Must run before emptyLayout is used, because that field only carries @ViewInject and is
        // not looked up with findViewById here.
        ViewInjector.inject(this, view);
        // Registering before requestList means the reply cannot arrive before this fragment
        // subscribes; onDestroyView unregisters, so a later onCreateView can register again
        // without EventBus rejecting a duplicate subscriber.
        EventBus.getDefault().register(this);
        LogUtils.log(TAG, "init onCreateView ");
        //初始化资源
        childFragmentManager = getChildFragmentManager();
        
        productPage.pageSize = 16;
        productPage.offset = 0;
        //产品收藏数据
        AppContext.getInstance().userService.requestList(productPage);

        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        refreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        
        // Drag flags 0 and swipe flag LEFT, so rows can only be swiped left and never dragged.
        CollectionProductSwipeCallback scb = new CollectionProductSwipeCallback(this, 0, ItemTouchHelper.LEFT);
        ItemTouchHelper ith = new ItemTouchHelper(scb);
        ith.attachToRecyclerView(recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //下拉刷新
        refreshLayout.setOnPullRefreshListener(new CollectionProductRefreshListener(this));  
        //上拉加载
        refreshLayout.setOnPushLoadMoreListener(new CollectionProductLoadMoreListener(this));
        
        // The adapter is built on productPage.items, the same list the event handler edits before
        // each notifyDataSetChanged.
        adapter = new ProductCollectAdapter(getActivity(), productPage.items);
		recyclerView.setAdapter(adapter);

        return view;
    }

    /*显示对话框*/
    final void showDeleteDialog() {
        // Asks the user to confirm a removal; the positive button goes to
        // CollectionProductDeleteListener and the negative one to CollectionProductDialogListener,
        // both given this fragment.
        CommonDialog.AlertDialogBuilder builder = new CommonDialog.AlertDialogBuilder(getActivity());
        builder.setMessage(R.string.is_del_msg);
        builder.setPositiveButton(R.string.certain, new CollectionProductDeleteListener(this));
        builder.setNegativeButton(R.string.cancel, new CollectionProductDialogListener(this));
        builder.create().show();
    }
    
    /**
     * EventBus calls this on the main thread because of the onEventMainThread name, so views are
     * touched directly; any code other than the two below is ignored.
     */
    public void onEventMainThread(UserTaskEvent em) {
        switch (em.code) {
            // 商品收藏列表返回
            case 331778:
            	 hideLoading();
            	 ProductItemPage pro = (ProductItemPage) em.data;                		
            	//没有结果的抓取 如果已经为空了，不应该执行下面代码了,refreshing 判断是否继续执行下按代码
            	boolean showEmpty = false;  
            	// A missing or empty page shows the empty view only on a refresh; after a
            	// load-more the rows already on screen stay, and both indicators are stopped.
            	if (pro == null || pro.items.size() == 0) {
            		showEmpty = refreshing;
            		refreshLayout.setRefreshing(false);
            		refreshLayout.setLoadMore(false);
            	} else {
            		if (refreshing) {
            			productPage.items.clear();
            			
            			// The header row is rebuilt on every refresh with itemType 1 and total
            			// taken from pageNumber; for example, a refresh with five items and
            			// pageNumber 12 leaves six entries, the header shows 12, and no empty view
            			// appears.
            			ProductItem headItem = new ProductItem();
            			headItem.total = pro.pageNumber;
            			headItem.itemType = 1;
            			productPage.items.add(headItem);
            			
            			showEmpty = pro.pageNumber < 1;
            			refreshLayout.setRefreshing(false);
				                
            		} else {
            			refreshLayout.setLoadMore(false);
            		}
            		productPage.items.addAll(pro.items);
            
            		recyclerView.getAdapter().notifyDataSetChanged();
            	}
	            
	            if (showEmpty) 	{
	        		//显示空视图
	                FragmentTransaction ft = childFragmentManager.beginTransaction();
	         		// The empty fragment is created and added to fl_empty only the first time and
	         		// is just shown again later; commitAllowingStateLoss lets the commit go
	         		// through even after the fragment's state has been saved.
	         		emptyLayout.setVisibility(View.GONE);
	         		if (emptyView == null) {
	                    emptyView = new EmptyFragment();
	                    emptyView.setImageRes(R.drawable.icon_empty_collect);
	                    emptyView.setTextRes(R.string.collection_no_product);
	                    emptyView.setButtonTextRes(R.string.collection_no_product_btn);
	                    emptyView.setShowButton(true);
	                    ft.add(R.id.fl_empty, emptyView);
	                } else {
	                    ft.show(emptyView);
	                }
	                ft.commitAllowingStateLoss();
	            } else if (refreshing && emptyView != null) {
	                // On a refresh that has rows, the list layout comes back and any empty
	                // fragment added earlier is hidden.
	                emptyLayout.setVisibility(View.VISIBLE);
	                childFragmentManager.beginTransaction().hide(emptyView).commitAllowingStateLoss();
	            }
                                
                break;
            // 取消收藏成功
            case 331780: {
            	 hideLoading();
	                // A confirmed removal resets pendingIndex to -1 before the list is searched.
	                pendingIndex = -1;
	                /*更新列表*/
	               if (em.data != null) {
	            	   ProductItem product = (ProductItem) em.data;
	            	   ProductItem removedProduct = null;
	            	   if (productPage.items != null && productPage.items.size() > 0) {                               
		                   // The loop does not break, so if two rows share the productId, the last
		                   // one is removed.
		                   for (ProductItem product1 : productPage.items) {
		                       if (product1.productId == product.productId)  {
		                    	   removedProduct = product1;
		                       }
		                   }
	            	   }
	            	   if (removedProduct != null) {
		              		productPage.items.remove(removedProduct); 
		              		// items.get(0) is the header built on refresh, so its total drops by
		              		// one; when the total falls below 1, for example from 1 to 0, the
		              		// empty view is shown the same way as for an empty reply.
		              		productPage.items.get(0).total--;
		              		/*更新顶部*/			
		      				adapter.notifyDataSetChanged();
		              		if(productPage.items.get(0).total < 1){
		                  		//显示空视图
		                		FragmentTransaction ft = childFragmentManager.beginTransaction();
		                 		emptyLayout.setVisibility(View.GONE);
			                		if (emptyView == null) {
			                            emptyView = new EmptyFragment();
			                            emptyView.setImageRes(R.drawable.icon_empty_collect);
			                            emptyView.setTextRes(R.string.collection_no_product);
			                            emptyView.setButtonTextRes(R.string.collection_no_product_btn);
			                            emptyView.setShowButton(true);
			                            ft.add(R.id.fl_empty, emptyView);
			                        } else {
			                            ft.show(emptyView);
			                        }
			                        ft.commitAllowingStateLoss();	     
		                     }
	            	   }
	               }
            }
            break;       
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    
}
