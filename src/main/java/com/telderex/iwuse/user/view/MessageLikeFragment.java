/*
 * Shows like messages in a pull-to-refresh RecyclerView and keeps the list in step with
 * UserTaskEvent results delivered on the main thread. onCreateView injects views, registers with
 * EventBus and requests page 0 of 16 rows through userService.loadLikeMessages. It then attaches
 * swipe, pull-refresh and load-more listeners, each given this fragment. A list event replaces or
 * appends rows depending on isRefresh. A delete event removes the row with the matching msgId, or
 * rebinds the list when the delete failed. When the list ends up empty, a child EmptyFragment is
 * shown in fl_empty in place of emptyLayout, and a later non-empty refresh reverses that.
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
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseFragment;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.widget.CommonDialog;
import com.telderex.iwuse.common.widget.EmptyFragment;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;
import com.telderex.iwuse.user.adapter.LikeMessageAdapter;
import com.telderex.iwuse.user.model.Message;
import com.telderex.iwuse.user.model.MessagePage;
import inject.ViewInjector;
import event.UserTaskEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 消息 点赞
 */
public class MessageLikeFragment extends BaseFragment {

	/**
	 * Filled in by ViewInjector.inject in onCreateView. It is hidden whenever the EmptyFragment is
	 * shown and made visible again when a non-empty refresh hides it.
	 */
	@ViewInject(R.id.ll_no_empty)
	private LinearLayout emptyLayout;

	RecyclerView recyclerView;

	SuperSwipeRefreshLayout refreshLayout;

	private FragmentManager fragmentManager;

	private LikeMessageAdapter adapter;

	/**
	 * Paging request passed to loadLikeMessages; onCreateView resets it to page 0 with 16 rows per
	 * page each time the view is built.
	 */
	MessagePage listModel = new MessagePage();

	/**
	 * Rows given to LikeMessageAdapter; the event handler edits this list and then notifies the
	 * RecyclerView's adapter.
	 */
	ArrayList<Message> messages = new ArrayList<>();

	/**
	 * Created and added to fl_empty the first time the list becomes empty; afterwards it is only
	 * shown or hidden, so one instance is added per fragment instance.
	 */
	private EmptyFragment emptyFragment;

	/**
	 * Chooses how a list page is applied: true clears messages first and treats an empty page as
	 * an empty list, false appends and treats an empty page as the end of the data.
	 */
	boolean isRefresh = true;

	/**
	 * Reset to -1 whenever a delete result arrives, whether it succeeded or failed.
	 */
	int currentPosition = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.log(TAG, "onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_message_comment_list, null, false);
		ViewInjector.inject(this, contentView);
		// Registered on view creation unless already registered, and unregistered only in onDestroy.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		LogUtils.log(TAG, "init onCreateView ");

		// Child manager, so the EmptyFragment is placed into this fragment's own fl_empty
		// container.
		fragmentManager = getChildFragmentManager();

		//初始化Model
		listModel.pageSize = 16;
		listModel.page = 0;
	//设置类别点赞
		AppContext.getInstance().userService.loadLikeMessages(listModel);

		recyclerView = (RecyclerView) contentView.findViewById(R.id.list);
		refreshLayout = (SuperSwipeRefreshLayout) contentView.findViewById(R.id.refresh_layout);


		/* 监听滑动事件*/
		MessageLikeSwipeCallback mMessageAdapterCallBack = new MessageLikeSwipeCallback(this, 0, ItemTouchHelper.LEFT);
		// Swipe gestures on list rows go to the callback, which is built with this fragment, 0 and
		// ItemTouchHelper.LEFT.
		ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(mMessageAdapterCallBack);
		mItemTouchHelper.attachToRecyclerView(recyclerView);

		/**
		 * 设置LayoutManager
		 */
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		/**
		 * 刷新监听
		 */
		refreshLayout.setOnPullRefreshListener(new MessageLikeRefreshListener(this));
		/**
		 * 加载更多监听
		 */
		refreshLayout.setOnPushLoadMoreListener(new MessageLikeLoadMoreListener(this));

		adapter = new LikeMessageAdapter(getActivity(), messages);
		recyclerView.setAdapter(adapter);

		return contentView;
	}

	/**
	 * Confirm dialog with the is_del_msg text; the confirm button runs MessageLikeDeleteListener
	 * and the cancel button runs MessageLikeDialogListener, and both hold this fragment.
	 */
	final void showDeleteDialog(){
		CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
		builder.setMessage(R.string.is_del_msg);
		builder.setPositiveButton(R.string.certain, new MessageLikeDeleteListener(this));
		builder.setNegativeButton(R.string.cancel, new MessageLikeDialogListener(this));
		builder.create().show();

	}

	/**
	 * EventBus calls this on the main thread for each posted UserTaskEvent while the fragment is
	 * registered; codes other than the three handled here fall to default and are ignored.
	 */
	public void onEventMainThread(UserTaskEvent eventMessage) {

		switch (eventMessage.code) {
			case 329987: // 删除成功
				dismissLoading();
				currentPosition = -1;
				if (eventMessage.data!=null){
					// data must be an Integer id here; any other type throws ClassCastException.
					int delId = (Integer)eventMessage.data;
					if(messages!=null && messages.size()>0){
						for(Message msg : messages){
							if (msg.msgId == delId){
								// Removes the first message whose msgId matches. The return below
								// leaves the for-each right after the removal, so the iterator
								// never advances over the changed list, which would throw
								// ConcurrentModificationException.
								messages.remove(msg);
								/**
								 * 没有数据禁显示当前界面
								 */
								if (messages.size() < 1) {
									// The last row is gone, so the adapter is notified first, then
									// emptyLayout is hidden and the EmptyFragment is added or
									// shown.
									recyclerView.getAdapter().notifyDataSetChanged();
									FragmentTransaction transaction = fragmentManager.beginTransaction();
									emptyLayout.setVisibility(View.GONE);

									if (emptyFragment == null) {
										emptyFragment = new EmptyFragment();
										emptyFragment.setImageRes(R.drawable.icon_empty_news);
										emptyFragment.setTextRes(R.string.msg_no_like);
										emptyFragment.setShowButton(false);
										transaction.add(R.id.fl_empty, emptyFragment);
									} else {
										transaction.show(emptyFragment);
									}
									// commitAllowingStateLoss lets the transaction go through even
									// after the fragment state has been saved, where commit would
									// throw.
									transaction.commitAllowingStateLoss();
								}else{
									recyclerView.getAdapter().notifyDataSetChanged();
								}
								return;
							}
						}
					}
				}
				// Reached when data is null or no message has that id; only the loading indicator
				// and currentPosition are touched.
				break;
			case 329988: // 删除失败
				dismissLoading();
				currentPosition = -1;
				// Rebinds the swiped row, which stays listed.
				recyclerView.getAdapter().notifyDataSetChanged();
				if (eventMessage.data!=null){
					int delId = (Integer)eventMessage.data;
					if(messages!=null && messages.size()>0){
						for(Message msg : messages){
							if (msg.msgId == delId){
								// Shown once for each message whose msgId matches, so it appears
								// only when the failed id is still listed.
								Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_LONG).show();
							}
						}
					}
				}
				break;
			case 329991: // 点赞消息列表
				dismissLoading();
				boolean listNeedEmpty = true;
				// A null or empty page skips to the else branch below.
				MessagePage msgPage = (MessagePage) eventMessage.data;
				if (msgPage != null && msgPage.messages.size() != 0) {
					// Non-empty page. A refresh clears the old rows before adding the new ones. A
					// load-more appends them and notifies a range: with 16 rows held and a page of
					// 16, messages grows to 32 and the range starts at 32 - 16 = 16 with a count
					// of 16.
					listNeedEmpty = false;
					if (isRefresh) {
						messages.clear();
						// Code 329993 is posted only when the first row of a refreshed page has
						// status Message.UNREAD; appended pages never post it.
						if(msgPage.messages.size()>=1 && msgPage.messages.get(0).msgStatus == Message.UNREAD){
							EventBus.getDefault().post(new UserTaskEvent(329993, null));
						}
						refreshLayout.setRefreshing(false);
						// Only a refresh hides an earlier EmptyFragment and restores emptyLayout;
						// a non-empty load-more leaves both as they are.
						if (emptyFragment != null) {
							fragmentManager.beginTransaction().hide(emptyFragment).commitAllowingStateLoss();
							emptyLayout.setVisibility(View.VISIBLE);
						}
					}
					else {
						refreshLayout.setLoadMore(false);
					}
					//增加数据
					messages.addAll(msgPage.messages);
					// A refresh replaced every row, so the whole adapter is notified. Appended
					// rows are notified as an inserted range.
					if (isRefresh)
						recyclerView.getAdapter().notifyDataSetChanged();
					else
						recyclerView.getAdapter().notifyItemRangeInserted(messages.size() - msgPage.messages.size(), msgPage.messages.size());
				} else {
					// Empty or missing page: both the refresh and the load-more indicators are
					// stopped, whichever one was running.
					refreshLayout.setRefreshing(false);
					refreshLayout.setLoadMore(false);
					//没有更多数据时不显示空界面
					if (!isRefresh)
						listNeedEmpty = false;
				}
				//有需要 空显示的
				if (listNeedEmpty) {
					// Reached only for a null or empty page during a refresh; the empty state is
					// built the same way as after deleting the last row.
					FragmentTransaction transaction = fragmentManager.beginTransaction();
					emptyLayout.setVisibility(View.GONE);

					if (emptyFragment == null) {
						emptyFragment = new EmptyFragment();
						emptyFragment.setImageRes(R.drawable.icon_empty_news);
						emptyFragment.setTextRes(R.string.msg_no_like);
						emptyFragment.setShowButton(false);
						transaction.add(R.id.fl_empty, emptyFragment);
					} else {
						transaction.show(emptyFragment);
					}
					transaction.commitAllowingStateLoss();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreateView, so registration spans any view recreation
		// during the fragment's life.
		EventBus.getDefault().unregister(this);
	}

}
