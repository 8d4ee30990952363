/*
 * Lists the favourite works with pull-to-refresh, load-more, swipe-left removal and an
 * EmptyFragment for an empty list, using the same flow as CollectionProductFragment. onCreateView
 * registers on EventBus once and requests the first page of 16. UserTaskEvent replies rebuild or
 * extend worksPage.works, whose index 0 after a refresh is a header row holding the total. A
 * second handler takes HomemvpMessage events and updates matching rows in place when a work is
 * liked or commented on, so the list stays current without a reload.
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
import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.homemvp.model.FilterOption;
import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.homemvp.model.WorksPage;
import com.telderex.iwuse.user.adapter.WorksCollectAdapter;

import de.greenrobot.event.EventBus;
import event.UserTaskEvent;
import inject.ViewInjector;
import message.HomemvpMessage;

/**
 * @function: 收藏的作品界面
 */
public class CollectionWorksFragment extends BaseFragment {
    /**FragmentManager*/
    private FragmentManager childFragmentManager;
    
    /**EmptyFragment*/
    private EmptyFragment emptyView;
    
    @ViewInject(R.id.ll_no_empty) private LinearLayout emptyLayout;
    
    RecyclerView recyclerView;
    // Reference to the layout
    SuperSwipeRefreshLayout refreshLayout;  
    /*收藏适配器*/
    private WorksCollectAdapter adapter;
    
    WorksPage worksPage = new WorksPage();
    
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
        ViewInjector.inject(this, view);
        // The isRegistered check lets onCreateView run again for a new view while the fragment is
        // still registered, since only onDestroy unregisters; without it, EventBus would reject
        // the duplicate register call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        LogUtils.log(TAG, "init onCreateView ");
        //初始化资源
        childFragmentManager = getChildFragmentManager();
        
        worksPage.pageSize = 16;
        worksPage.offset = 0;
        // Asks for offset 0 and 16 rows; the reply arrives as a UserTaskEvent handled in
        // onEventMainThread.
        AppContext.getInstance().userService.requestList(worksPage);

        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        refreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        
        // Rows can only be swiped left; dragging is off because the drag flags are 0.
        CollectionWorksSwipeCallback scb = new CollectionWorksSwipeCallback(this, 0, ItemTouchHelper.LEFT);
        ItemTouchHelper ith = new ItemTouchHelper(scb);
        ith.attachToRecyclerView(recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //下拉刷新
        refreshLayout.setOnPullRefreshListener(new CollectionWorksRefreshListener(this));  
        //上拉加载
        refreshLayout.setOnPushLoadMoreListener(new CollectionWorksLoadMoreListener(this));
        // Built on worksPage.works, the same list the handlers edit before each
        // notifyDataSetChanged.
        adapter = new WorksCollectAdapter(getActivity(), worksPage.works);
		recyclerView.setAdapter(adapter);

        return view;
    }

    /*显示对话框*/
    final void showDeleteDialog() {
        // Asks the user to confirm a removal; CollectionWorksDeleteListener handles the positive
        // button and CollectionWorksDialogListener the negative one, both given this fragment.
        CommonDialog.AlertDialogBuilder builder = new CommonDialog.AlertDialogBuilder(getActivity());
        builder.setMessage(R.string.is_del_msg);
        builder.setPositiveButton(R.string.certain, new CollectionWorksDeleteListener(this));
        builder.setNegativeButton(R.string.cancel, new CollectionWorksDialogListener(this));
        builder.create().show();
    }
    
    public void onEventMainThread(UserTaskEvent em) {
        switch (em.code) {
            // 作品收藏列表返回
            case 331777: {
            	 hideLoading();
            	 WorksPage work = (WorksPage) em.data;                		
            	//没有结果的抓取 如果已经为空了，不应该执行下面代码了,refreshing 判断是否继续执行下按代码
            	boolean showEmpty = false;  
            	// A missing or empty page shows the empty view only on a refresh and stops both
            	// indicators; a load-more that comes back empty leaves the rows as they are.
            	if (work == null || work.works.size() == 0) {
            		showEmpty = refreshing;
            		refreshLayout.setRefreshing(false);
            		refreshLayout.setLoadMore(false);
            	} else {
            		if (refreshing) {
            			worksPage.works.clear();
            			
            			// Each refresh clears the list and puts a header row first, with itemType
            			// 1 and total from totalCount; for example, a refresh of 16 works with
            			// totalCount 40 gives 17 entries, and the header shows 40.
            			Works works = new Works();
            			works.total = work.totalCount;
            			works.itemType = 1;
            			worksPage.works.add(works);
            			
            			// A refresh that returns rows but reports a totalCount below 1 still shows
            			// the empty view.
            			showEmpty = work.totalCount < 1;
            			refreshLayout.setRefreshing(false);
				                
            		} else {
            			refreshLayout.setLoadMore(false);
            		}
            		worksPage.works.addAll(work.works);
            
            		recyclerView.getAdapter().notifyDataSetChanged();
            	}
	            
	            if (showEmpty) 	{
	        		//显示空视图
	                FragmentTransaction ft =childFragmentManager.beginTransaction();
	         		// The empty fragment is added to fl_empty the first time and only shown
	         		// afterwards; commitAllowingStateLoss commits even after the state has been
	         		// saved.
	         		emptyLayout.setVisibility(View.GONE);
	         		if (emptyView == null) {
	                    emptyView = new EmptyFragment();
	                    emptyView.setImageRes(R.drawable.icon_empty_collect);
	                    emptyView.setTextRes(R.string.collection_no_works);
	                    emptyView.setButtonTextRes(R.string.collection_no_works_btn);
	                    emptyView.setShowButton(true);
	                    ft.add(R.id.fl_empty, emptyView);
	                } else {
	                    ft.show(emptyView);
	                }
	                ft.commitAllowingStateLoss();
	            } else if (work != null && work.works.size() > 0) {
	                // Any page with rows, from a refresh or a load-more, brings the list layout
	                // back and hides the empty fragment if one exists.
	                emptyLayout.setVisibility(View.VISIBLE);
	                if (emptyView != null) {
	                    FragmentTransaction ft = childFragmentManager.beginTransaction();
	                    ft.hide(emptyView);
	                    ft.commitAllowingStateLoss();
	                }
	            }
            }
                break;
            // 取消收藏成功
            case 331779: {
            	 hideLoading();
	                // A confirmed removal resets pendingIndex to -1 first.
	                pendingIndex = -1;
	                /*更新列表*/
	               if (em.data != null) {
	            	   Works work = (Works) em.data;
	            	   Works removeWorks = null; 
	            	   if (worksPage.works != null && worksPage.works.size() > 0) {                               
	                       // There is no break, so the last row whose worksId matches is the one
	                       // removed.
	                       for (Works works : worksPage.works) {
	                           if (works.worksId == work.worksId)  {
	                        	   removeWorks = works;
	                           }
	                       }
	            	   }
	            	   if (removeWorks != null) {
		              		worksPage.works.remove(removeWorks); 
		              		// Index 0 is the header from the last refresh, so its total drops by
		              		// one; when it falls below 1, for example from 1 to 0, the empty view
		              		// comes up.
		              		worksPage.works.get(0).total--;
		              		/*更新顶部*/			
		      				adapter.notifyDataSetChanged();
		              		if(worksPage.works.get(0).total < 1){
		                  		//显示空视图
		                		FragmentTransaction ft = childFragmentManager.beginTransaction();
		                 		emptyLayout.setVisibility(View.GONE);
			                		if (emptyView == null) {
			                            emptyView = new EmptyFragment();
			                            emptyView.setImageRes(R.drawable.icon_empty_collect);
			                            emptyView.setTextRes(R.string.collection_no_works);
			                            emptyView.setButtonTextRes(R.string.collection_no_works_btn);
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
    /**
     * 点赞与评论的更新
     * @param em
     */
    public void onEventMainThread(HomemvpMessage em) {
        // Only the like and comment codes are handled, and em.obj is cast to a type that depends
        // on the code.
        switch (em.what) {
        // 点赞更新
        case 393224: {
        	if (em.obj != null) {
				// Here FilterOption carries the liked work: type holds the works id and name holds
				// the works type, and both must match a row.
				FilterOption op = (FilterOption) em.obj;
				
				if (worksPage.works != null && worksPage.works.size() > 0) {                               
                    for (int i = 0; i < worksPage.works.size(); i++) {
                    	 /*点赞*/
                        if (worksPage.works.get(i).worksId == op.type && op.name.equals(worksPage.works.get(i).worksType))  {
                        	// Every matching row is marked liked and its likeCount goes up by one,
                        	// then the adapter redraws.
                        	worksPage.works.get(i).liked = true;
                        	worksPage.works.get(i).likeCount++;
                        	recyclerView.getAdapter().notifyDataSetChanged();  
                        }
                    }
            	   }
				}
        }
        break;
        // 添加评论成功
        case 393225: {
        	  if (em.obj != null) {
        		  Comment	message = (Comment) em.obj;
              	   if (worksPage.works != null && worksPage.works.size() > 0) {        
              		   /*添加评论*/
                          for (int i = 0; i < worksPage.works.size(); i++) {
                              // A comment matches a row when its extId equals worksId and its
                              // extType equals worksType.
                              if (worksPage.works.get(i).worksId == message.extId && message.extType.equals(worksPage.works.get(i).worksType))  {
                                  // The row keeps a short preview: with three comments, the third
                                  // is dropped before the new one is put first, so [c1, c2, c3]
                                  // becomes [new, c1, c2], and commentCount still grows by one.
                                  if (worksPage.works.get(i).comments.size() >= 3) {
                                	  worksPage.works.get(i).comments.remove(2);
                                  }
                                  worksPage.works.get(i).comments.add(0, message);
                                  worksPage.works.get(i).commentCount ++;
                                  recyclerView.getAdapter().notifyDataSetChanged();
                              }
                          }
              	   }
        	  }
          }
        break;
        }            
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The only unregister, matching the guarded register in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    
}
