/*
 * Shows the user's comment messages in a RecyclerView. Rows can be swiped left for deletion, the
 * list can be pulled to refresh, and more rows load at the end. Paging requests go through
 * AppContext's userService using the shared listResult. Replies arrive as UserTaskEvent codes,
 * which delete rows, report a failed delete, or deliver a page. The isRefresh flag decides whether
 * a page replaces or extends the messages list, which the adapter also holds. When the list is
 * empty, a lazily created EmptyFragment is shown in fl_empty in place of the list container. A
 * HomemvpMessage about a reply to a listed work reloads the first page.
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
import com.telderex.iwuse.common.widget.CommonDialog.AlertDialogBuilder;
import com.telderex.iwuse.common.widget.EmptyFragment;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;
import com.telderex.iwuse.home.model.Comment;
import com.telderex.iwuse.user.adapter.CommentMessageAdapter;
import com.telderex.iwuse.user.model.Message;
import com.telderex.iwuse.user.model.MessagePage;

import event.UserTaskEvent;
import de.greenrobot.event.EventBus;
import message.HomemvpMessage;
import inject.ViewInjector;

import java.util.ArrayList;

public class MessageCommentFragment extends BaseFragment {

    RecyclerView recyclerView;
    SuperSwipeRefreshLayout refreshLayout;
    private CommentMessageAdapter adapter;

    /**
     * The same object serves as the paging request each time; its page and pageSize are set before
     * each loadMessages call.
     */
    MessagePage listResult = new MessagePage();

    /**
     * The adapter holds this same list, so edits here followed by notifyDataSetChanged update the
     * rows.
     */
    ArrayList<Message> messages = new ArrayList<>();

    /**
     * When true, the next page result replaces the list; when false, it is appended.
     */
    boolean isRefresh = true;
    /**
     * -1 means no message is selected; both delete outcomes reset it to -1.
     */
    int selectedMsgId = -1;

    @ViewInject(R.id.ll_no_empty)
    private LinearLayout emptyLayout;

    /**
     * Created on the first empty result, then only shown or hidden after that.
     */
    private EmptyFragment emptyFragment ;

    private FragmentManager fragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtils.debug(TAG, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_message_comment_list,
                null,false);

        // Injection must come before emptyLayout is used by any event branch.
        ViewInjector.inject(MessageCommentFragment.this, view);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        LogUtils.debug(TAG, "init onCreateView ");

        fragmentManager = getChildFragmentManager();

        // The first page, page 0 with 16 rows, is requested before recyclerView and the adapter
        // exist. The 329990 branch uses both, so the reply has to arrive after onCreateView
        // returns.
        listResult.pageSize = 16;
        listResult.page = 0;

        AppContext.getInstance().userService.loadMessages(listResult);

        recyclerView = (RecyclerView)view.findViewById(R.id.list);
        refreshLayout = (SuperSwipeRefreshLayout)view.findViewById(R.id.refresh_layout);
        // Drag flags 0 and swipe direction LEFT: rows cannot be dragged, and only a left swipe
        // reaches the callback.
        MessageCommentSwipeCallback callback = new MessageCommentSwipeCallback(MessageCommentFragment.this, 0, ItemTouchHelper.LEFT);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout.setOnRefreshListener(new MessageCommentRefreshListener(MessageCommentFragment.this));
        refreshLayout.setOnLoadMoreListener(new MessageCommentLoadMoreListener(MessageCommentFragment.this));

        adapter = new CommentMessageAdapter(getActivity(), messages, refreshLayout);
        recyclerView.setAdapter(adapter);

        return view;
    }
    /**
     * 删除消息的确认对话框
     */
    final void showDeleteConfirm(){
        // Confirm runs MessageCommentDeleteListener; cancel runs MessageCommentCancelListener.
        AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
        builder.setMessage(R.string.is_del_msg);
        builder.setPositiveButton(R.string.certain, new MessageCommentDeleteListener(MessageCommentFragment.this));
        builder.setNegativeButton(R.string.cancel, new MessageCommentCancelListener(MessageCommentFragment.this));
        builder.create().show();
    }

    public void onEventMainThread(UserTaskEvent msg) {
        switch (msg.code) {

            // msg.data is the deleted message's id as an Integer. Only the first row with that id
            // is removed, and the break right after remove keeps the for-each from throwing
            // ConcurrentModificationException. If no rows are left, the list container is hidden
            // and the empty view is added or shown.
            case 329987:
                hideProgress();

                selectedMsgId = -1;
                if (msg.data != null) {
                    int msgId = (int) msg.data;
                    if (messages != null && messages.size() > 0) {

                        for (Message message : messages) {
                            if (message.msgId == msgId) {
                                messages.remove(message);
                                if(messages.size() < 1){
                                    recyclerView.getAdapter().notifyDataSetChanged();
                                    FragmentTransaction ft = fragmentManager.beginTransaction();
                                    emptyLayout.setVisibility(View.GONE);
                                    if(emptyFragment == null){
                                        emptyFragment = new EmptyFragment();
                                        emptyFragment.setImageRes(R.drawable.icon_empty_news);
                                        emptyFragment.setTextRes(R.string.msg_no_comment);
                                        emptyFragment.setShowButton(false);
                                        ft.add(R.id.fl_empty,emptyFragment);
                                    }else {
                                        ft.show(emptyFragment);
                                    }
                                    ft.commitAllowingStateLoss();
                                }else {
                                    recyclerView.getAdapter().notifyDataSetChanged();
                                }
                                break;
                            }
                        }
                    }
                }
                break;

            // Shows the failure toast once for each listed message with the returned id.
            case 329988:
                hideProgress();
                selectedMsgId = -1;
                // Rebinds the swiped row, which stays listed.
                recyclerView.getAdapter().notifyDataSetChanged();
                if (msg.data != null) {
                    int msgId = (int) msg.data;
                    if (messages != null && messages.size() > 0) {

                        for (Message message : messages) {
                            if (message.msgId == msgId) {

                                Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
                break;

            case 329990:
                hideProgress();

                // A null or empty page on load-more only stops the load spinner. On refresh it
                // stops the refresh spinner and asks for the empty view. A non-empty page hides
                // the empty view if it exists, clears the list on refresh, and then appends the
                // rows.
                MessagePage resultPage = (MessagePage) msg.data;

                boolean needExtra = false;

                if (resultPage == null || resultPage.messages.size() == 0) {

                    if (!isRefresh) {
                        refreshLayout.setLoadingMore(false);
                        needExtra = false;
                    } else {
                        refreshLayout.setRefreshing(false);
                        needExtra = true;
                    }
                } else {
                    if (emptyFragment != null) {
                        fragmentManager.beginTransaction().hide(emptyFragment).commitAllowingStateLoss();
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    if (isRefresh) {

                        messages.clear();
                        if(resultPage.messages.size() >= 1){
                            needExtra = false;
                        }else{
                            needExtra = true;
                        }
                        refreshLayout.setRefreshing(false);

                    } else {
                        refreshLayout.setLoadingMore(false);
                        needExtra = false;

                    }
                    messages.addAll(resultPage.messages);
                    recyclerView.getAdapter().notifyDataSetChanged();

                }
                // needExtra is true only for a refresh that returned no rows. The list container
                // is then hidden and the empty view added or shown, but messages is not cleared on
                // this path.
                if(needExtra){
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    emptyLayout.setVisibility(View.GONE);
                    if(emptyFragment == null){
                        emptyFragment = new EmptyFragment();
                        emptyFragment.setImageRes(R.drawable.icon_empty_news);
                        emptyFragment.setTextRes(R.string.msg_no_comment);
                        emptyFragment.setShowButton(false);
                        ft.add(R.id.fl_empty,emptyFragment);
                    }else {
                        ft.show(emptyFragment);
                    }
                    // commitAllowingStateLoss lets the transaction commit even after the
                    // fragment's state has been saved. A change committed then can be lost if the
                    // state is restored.
                    ft.commitAllowingStateLoss();
                }
                break;
        }
    }

    public void onEventMainThread(HomemvpMessage msg) {
        switch (msg.what) {
            // obj is a Comment. The first message whose work has the same id and type causes one
            // reload of page 0 as a refresh, plus a toast. ment.extType must not be null, because
            // equals is called on it.
            case 393225:
                if (msg.obj != null) {
                    Comment ment = (Comment) msg.obj;
                    if (messages != null && messages.size() > 0) {
                        for(int i=0;i<messages.size();i++){
                            if(messages.get(i).works.worksId == ment.extId && ment.extType.equals(messages.get(i).works.worksType)){
                                isRefresh = true;
                                listResult.page = 0;
                                AppContext.getInstance().userService.loadMessages(listResult);
                                Toast.makeText(getActivity(), "您的回复已提交",
                                        Toast.LENGTH_LONG).show();
                                break;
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
        // Balances the guarded register in onCreateView, so a destroyed fragment no longer gets
        // events.
        EventBus.getDefault().unregister(this);
    }
}
