/*
 * Lists messages of one type in a RecyclerView with pull-to-refresh, load-more paging and
 * swipe-left deletion. The type and a message id come from the launching Intent and travel in a
 * ProductSpecialQuery's minPrice and maxPrice fields, with page size and offset, to the user
 * service's loadMessages. Pages and delete outcomes return as UserTaskEvents on the main thread.
 * The refreshing flag decides whether a page replaces or extends messages, and
 * pendingDeletePosition ties a delete request to its confirmation dialog and to the removal after
 * success.
 */
package com.telderex.iwuse.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.widget.CommonDialog;
import com.telderex.iwuse.common.widget.ToastHelper;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;
import com.telderex.iwuse.product.model.ProductSpecialQuery;
import com.telderex.iwuse.user.adapter.MessageAdapter;
import com.telderex.iwuse.user.adapter.SystemMessageAdapter;
import com.telderex.iwuse.user.adapter.WorksMessageAdapter;
import com.telderex.iwuse.user.model.Message;

import de.greenrobot.event.EventBus;
import inject.ViewInjector;
import event.UserTaskEvent;

import java.util.ArrayList;

/**
 *         系统消息列表页面
 */
public class SystemMessageListActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView titleView;

    @ViewInject(R.id.list_view)
    private RecyclerView messageListView;

    @ViewInject(R.id.refresh_layout)
    private SuperSwipeRefreshLayout refreshLayout;

    /**
     * Shared with whichever adapter initViews installs; it is cleared and appended in place so the
     * adapter keeps the same list.
     */
    ArrayList<Message> messages = new ArrayList<Message>();

    /**
     * Query object reused for message loading; minPrice holds the message type and maxPrice the
     * message id taken from the Intent.
     */
    ProductSpecialQuery requestParams = new ProductSpecialQuery();

    /**
     * When true, the next page result replaces the list; when false, it is appended.
     */
    boolean refreshing = true;

    /**
     * Row index waiting to be deleted; -1 means none is pending.
     */
    int pendingDeletePosition = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_system_message_list);
        ViewInjector.inject(this);
        EventBus.getDefault().register(this);
        // Falls back to the system type when the Intent has no selectType.
        requestParams.minPrice = getIntent().getIntExtra("selectType", Message.MSGTYPE_SYSTEM);
        requestParams.maxPrice = getIntent().getIntExtra("msgId", 0);
        // Paging starts at offset 0 with 16 messages per page.
        requestParams.pageSize = 16;
        requestParams.offset = 0;
        initViews();
        showProgress();
        AppContext.getInstance().userService.loadMessages(requestParams);
    }

    private void initViews() {
        // Swipe left only, with no drag directions (0).
        SystemMessageSwipeCallback callback = new SystemMessageSwipeCallback(this, 0, ItemTouchHelper.LEFT);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(messageListView);
        messageListView.setHasFixedSize(true);
        refreshLayout.setOnRefreshListener(new SystemMessagePullDownListener(this));
        refreshLayout.setOnLoadMoreListener(new SystemMessageLoadMoreListener(this));
        messageListView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter and title follow the message type; an unknown type uses the system adapter
        // and title.
        switch (requestParams.minPrice) {
            case Message.MSGTYPE_SYSTEM:
                messageListView.setAdapter(new SystemMessageAdapter(this, messages));
                titleView.setText(R.string.msg_system);
                break;
            case Message.MSGTYPE_ACTIVITY:
                messageListView.setAdapter(new MessageAdapter(this, messages));
                titleView.setText(R.string.msg_activity);
                break;
            case Message.MSGTYPE_WORKS:
                messageListView.setAdapter(new WorksMessageAdapter(this, messages));
                titleView.setText(R.string.msg_works);
                break;
            default:
                messageListView.setAdapter(new SystemMessageAdapter(this, messages));
                titleView.setText(R.string.msg_system);
                break;
        }
    }

    @OnClick({R.id.iv_back})
    public void handeClickListener(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void onEventMainThread(UserTaskEvent event) {
        switch (event.code) {
            case 0x50902:
                // A refresh clears the list and stops the refresh spinner; otherwise the load-more
                // indicator stops and the page is appended.
                if (refreshing) {
                    messages.clear();
                    refreshLayout.setRefreshing(false);
                } else {
                    refreshLayout.setLoadMore(false);
                }
                ArrayList<Message> arrayList = (ArrayList<Message>) event.data;
                // A null page still ends the indicator and redraws the view; on a refresh the list
                // is already empty by this point.
                if (arrayList == null) {
                    messageListView.getAdapter().notifyDataSetChanged();
                    updateEmptyState();
                    break;
                }
                messages.addAll(arrayList);
                if (refreshing) {
                    messageListView.getAdapter().notifyDataSetChanged();
                } else {
                    // Only the appended range is announced; for example, 16 existing plus 16 new
                    // messages notifies positions 16 to 31.
                    messageListView.getAdapter().notifyItemRangeInserted(messages.size() - arrayList.size(), arrayList.size());
                }
                updateEmptyState();
                break;

            case 0x50903:
                // The row is removed locally only while one is pending; because deleting is still
                // set, the full refresh after notifyItemRemoved redraws every row.
                if (pendingDeletePosition != -1) {
                    messages.remove(pendingDeletePosition);
                    messageListView.getAdapter().notifyItemRemoved(pendingDeletePosition);
                    if (deleting) {
                        messageListView.getAdapter().notifyDataSetChanged();
                    }
                    pendingDeletePosition = -1;
                    new ToastHelper(this).show(R.string.msg_delete_success, Toast.LENGTH_LONG);
                }
                deleting = false;
                updateEmptyState();
                break;
            case 0x50904:
                // Failure clears the pending row, and the full refresh redraws every row,
                // including that one.
                deleting = false;
                pendingDeletePosition = -1;
                messageListView.getAdapter().notifyDataSetChanged();
                new ToastHelper(this).show(R.string.msg_delete_fail, Toast.LENGTH_LONG);
                updateEmptyState();
                break;
            case 0x50905:
                if (event.data != null) {
                    deleting = true;
                    // The event carries the row index, which must be a boxed Integer for this
                    // cast.
                    pendingDeletePosition = (int) event.data;
                    showDeleteConfirm();
                }
                break;
        }
    }

    /**
     * Set while a delete is waiting for confirmation or a result; both outcome events clear it.
     */
    private boolean deleting = false;

    private void showDeleteConfirm() {
        CommonDialog.AlertDialogBuilder builder = new CommonDialog.AlertDialogBuilder(this);
        builder.setTitle(R.string.is_del_msg);
        // Confirm and cancel go to SystemMessageDeleteListener and DialogDismissListener, both
        // given this activity.
        builder.setPositiveButton(R.string.certain, new SystemMessageDeleteListener(this));
        builder.setNegativeButton(R.string.cancel, new DialogDismissListener(this));
        builder.create().show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }





    @Override
    public void onEmpty() {

    }
}
