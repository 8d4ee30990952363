/*
 * Shows reminder messages in a pull-to-refresh RecyclerView and keeps the list in step with
 * UserTaskEvent results delivered on the main thread. onCreateView injects views, registers with
 * EventBus and requests page 0 of 16 rows through userService.loadNotiMessages. It then attaches
 * swipe, pull-refresh and load-more listeners, each given this fragment. A list event replaces or
 * appends rows depending on isRefresh. A delete event removes the row with the matching msgId, or
 * rebinds the list when the delete failed. When the list ends up empty, a child EmptyFragment is
 * shown in fl_empty in place of emptyLayout, and any later non-empty page reverses that.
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
import com.telderex.iwuse.user.adapter.NotiMessageAdapter;
import com.telderex.iwuse.user.model.Message;
import com.telderex.iwuse.user.model.MessagePage;
import inject.ViewInjector;
import event.UserTaskEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 消息 提醒
 */
public class MessageNotiFragment extends BaseFragment {

	/**
	 * Filled in by ViewInjector.inject in onCreateView. It is hidden while the EmptyFragment is
	 * shown and made visible again by any non-empty page.
	 */
	@ViewInject(R.id.ll_no_empty)
	private LinearLayout emptyLayout;

	RecyclerView recyclerView;

	SuperSwipeRefreshLayout refreshLayout;

	private FragmentManager fragmentManager;

	private NotiMessageAdapter adapter;

	/**
	 * Paging request passed to loadNotiMessages; onCreateView resets it to page 0 with 16 rows per
	 * page each time the view is built.
	 */
	MessagePage listModel = new MessagePage();

	/**
	 * Rows given to NotiMessageAdapter; the event handler edits this list and then notifies the
	 * RecyclerView's adapter.
	 */
	ArrayList<Message> messages = new ArrayList<>();

	/**
	 * Created and added to fl_empty the first time the list becomes empty; afterwards it is only
	 * shown or hidden, so one instance is added per fragment instance.
	 */
	private EmptyFragment emptyFragment;

	/**
	 * true makes a list page replace the rows and an empty page show the empty state; false
	 * appends, and an empty page only stops the load-more indicator.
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

		//设置类别提醒
		AppContext.getInstance().userService.loadNotiMessages(listModel);

		recyclerView = (RecyclerView) contentView.findViewById(R.id.list);
		refreshLayout = (SuperSwipeRefreshLayout) contentView.findViewById(R.id.refresh_layout);

		/* 监听滑动事件*/
		MessageNotiSwipeCallback mMessageAdapterCallBack = new MessageNotiSwipeCallback(this, 0, ItemTouchHelper.LEFT);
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
		refreshLayout.setOnPullRefreshListener(new MessageNotiRefreshListener(this));
		/**
		 * 加载更多监听
		 */
		refreshLayout.setOnPushLoadMoreListener(new MessageNotiLoadMoreListener(this));

		adapter = new NotiMessageAdapter(getActivity(), messages);
		recyclerView.setAdapter(adapter);

		return contentView;
	}

	/**
	 * Confirm dialog with the is_del_msg text; the confirm button runs MessageNotiDeleteListener
	 * and the cancel button runs MessageNotiDialogListener, and both hold this fragment.
	 */
	final void showDeleteDialog(){
		CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
		builder.setMessage(R.string.is_del_msg);
		builder.setPositiveButton(R.string.certain, new MessageNotiDeleteListener(this));
		builder.setNegativeButton(R.string.cancel, new MessageNotiDialogListener(this));
		builder.create().show();

	}

	/**
	 * EventBus calls this on the main thread for each posted UserTaskEvent while the fragment is
	 * registered; unhandled codes fall to default and are ignored.
	 */
	public void onEventMainThread(UserTaskEvent eventMessage) {

		switch (eventMessage.code) {
			case 329987: // 删除成功
				dismissLoading();
				currentPosition = -1;
				if (eventMessage.data != null) {
					// data must be an Integer id here; any other type throws ClassCastException.
					int delId = (Integer) eventMessage.data;
					if (messages != null && messages.size() > 0) {
						for (Message msg : messages) {
							if (msg.msgId == delId){
								// Removes the first message whose msgId matches. The return below
								// exits the for-each straight after the removal, so the iterator
								// never steps over the changed list, which would throw
								// ConcurrentModificationException.
								messages.remove(msg);
								/**
								 * 没有数据禁显示当前界面
								 */
								if (messages.size() < 1) {
									// The list is now empty, so the adapter is notified, then
									// emptyLayout is hidden and the EmptyFragment is added once or
									// shown again.
									recyclerView.getAdapter().notifyDataSetChanged();
									FragmentTransaction transaction = fragmentManager.beginTransaction();
									emptyLayout.setVisibility(View.GONE);

									if (emptyFragment == null) {
										emptyFragment = new EmptyFragment();
										emptyFragment.setImageRes(R.drawable.icon_empty_news);
										emptyFragment.setTextRes(R.string.msg_no_noti);
										emptyFragment.setShowButton(false);
										transaction.add(R.id.fl_empty, emptyFragment);
									} else {
										transaction.show(emptyFragment);
									}
									// commitAllowingStateLoss avoids the exception that commit
									// throws once the fragment state has been saved.
									transaction.commitAllowingStateLoss();
								}else{
									recyclerView.getAdapter().notifyDataSetChanged();
								}
								return;
							}
						}
					}
				}
				// Reached when data is null or no message carries that id; only the loading
				// indicator and currentPosition change.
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
								// Shown once per matching message, so only when the failed id is
								// still in the list.
								Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_LONG).show();
							}
						}
					}
				}
				break;
			case 329992: // 提醒消息列表
				dismissLoading();
				boolean listNeedEmpty = true;
				// A null or empty page skips to the else branch below.
				MessagePage msgPage = (MessagePage) eventMessage.data;
				if (msgPage != null && msgPage.messages.size() != 0) {
					listNeedEmpty = false;
					// Unlike a refresh-only check, any non-empty page, refresh or load-more, hides
					// an earlier EmptyFragment and restores emptyLayout.
					if (emptyFragment != null) {
						fragmentManager.beginTransaction().hide(emptyFragment).commitAllowingStateLoss();
						emptyLayout.setVisibility(View.VISIBLE);
					}
					if (isRefresh) {
						messages.clear();
						// Code 330000 is posted only when the first row of a refreshed page has
						// status Message.UNREAD; appended pages never post it.
						if(msgPage.messages.size()>=1 && msgPage.messages.get(0).msgStatus == Message.UNREAD){
							EventBus.getDefault().post(new UserTaskEvent(330000, null));
						}
						refreshLayout.setRefreshing(false);
					}
					else {
						// On load-more the page is appended and notified as a range: with 16 rows
						// held and a page of 16, messages grows to 32 and the inserted range
						// starts at 32 - 16 = 16 with a count of 16.
						refreshLayout.setLoadMore(false);
					}
					//增加数据
					messages.addAll(msgPage.messages);
					// Replaced rows need a full adapter notify. Appended rows are notified as an
					// inserted range.
					if (isRefresh)
						recyclerView.getAdapter().notifyDataSetChanged();
					else
						recyclerView.getAdapter().notifyItemRangeInserted(messages.size() - msgPage.messages.size(), msgPage.messages.size());
				} else {
					// Empty or missing page: both indicators are stopped, whichever one was
					// running.
					refreshLayout.setRefreshing(false);
					refreshLayout.setLoadMore(false);
					//没有更多数据时不显示空界面
					if (!isRefresh)
						listNeedEmpty = false;
				}
				//有需要 空显示的
				if (listNeedEmpty) {
					// Reached only for a null or empty page during a refresh; builds the same
					// empty state as deleting the last row.
					FragmentTransaction transaction = fragmentManager.beginTransaction();
					emptyLayout.setVisibility(View.GONE);

					if (emptyFragment == null) {
						emptyFragment = new EmptyFragment();
						emptyFragment.setImageRes(R.drawable.icon_empty_news);
						emptyFragment.setTextRes(R.string.msg_no_noti);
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
