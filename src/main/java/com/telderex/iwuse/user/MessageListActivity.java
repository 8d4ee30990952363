/*
 * Shows the user's messages in a RecyclerView inside a SuperSwipeRefreshLayout. onCreate builds
 * the list and its adapter over the messages list, shows a loading view and starts a fetch of page
 * 0 with 16 items from the user service. Results are applied when a UserTaskEvent with code 329985
 * is delivered: the handler either replaces the rows (when refreshing is true) or appends to them,
 * then notifies the adapter and hides the loading view. A ResultEvent with code 132101 only
 * redraws the adapter. The activity is registered on the default EventBus from onCreate until
 * onDestroy.
 */
package com.telderex.iwuse.user;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.home.event.ResultEvent;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;
import com.telderex.iwuse.product.model.ProductSpecialQuery;
import com.telderex.iwuse.user.model.Message;
import com.telderex.iwuse.user.adapter.AllMessageAdapter;

import de.greenrobot.event.EventBus;

import inject.ViewInjector;
import event.UserTaskEvent;

import java.util.ArrayList;

/**
 * 消息列表
 */
public class MessageListActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    private TextView titleView;
    @ViewInject(R.id.list_view)
    private RecyclerView listView;
    @ViewInject(R.id.refresh_layout)
    private SuperSwipeRefreshLayout refreshLayout;

    private AnimationDrawable loadingAnimation;

    /**
     * Handed to AllMessageAdapter in setupList; the event handler clears and fills this same list
     * in place and then notifies the adapter, instead of assigning a new list.
     */
    private ArrayList<Message> messages = new ArrayList<Message>();
    /**
     * One paging query object reused for requests; onCreate sets page size 16 and page number 0
     * before the first fetch.
     */
    ProductSpecialQuery request = new ProductSpecialQuery();

    /**
     * Chooses how the next 329985 result is applied: true clears messages and stops the
     * pull-refresh spinner, false keeps them and stops the load-more indicator. It starts true so
     * the first page fills the empty list.
     */
    boolean refreshing = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_message_list);
        // Must run before setupList, which dereferences listView and refreshLayout.
        ViewInjector.inject(this);
        // Registered before the fetch below, so this activity already receives events when the
        // request is started.
        EventBus.getDefault().register(this);
        setupList();

        // The loading view stays up until a 329985 event reaches dismissLoading.
        showLoading();
        request.pageSize = 16;
        request.pageNumber = 0;

        titleView.setText("我的消息");
        AppContext.getInstance().userService.getMessageList(request);
    }

    @Override
    public void initData() {

    }

    /**
     * The adapter gets the messages list here, so rows appear only once the event handler fills it
     * and notifies.
     */
    private void setupList() {
        listView.setHasFixedSize(true);

        refreshLayout.setOnPullRefreshListener(new MessageRefreshListener(this));

        refreshLayout.setOnPushLoadMoreListener(new MessageLoadMoreListener(this));
        listView.setLayoutManager(new LinearLayoutManager(this));
        AllMessageAdapter adapter = new AllMessageAdapter(this, messages);
        listView.setAdapter(adapter);
        // Opening the list clears the app-wide unread flag and then posts ResultEvent 132100 for
        // other subscribers; this activity itself handles only code 132101.
        AppContext.getInstance().hasMessages=false;
        ResultEvent resultEvent = new ResultEvent();
        resultEvent.code = 132100;
        EventBus.getDefault().post(resultEvent);
    }

    @OnClick({R.id.iv_back})
    public void handeClickListener(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * EventBus calls this on the main thread for each UserTaskEvent; only code 329985 has an
     * effect, other codes fall through.
     */
    public void onEventMainThread(UserTaskEvent event) {
        switch (event.code) {
            //获取消息列表
            case 329985:
                // Dropping the old rows first makes a pull-to-refresh replace the list rather than
                // duplicate it.
                if(refreshing){
                    messages.clear();
                    refreshLayout.setRefreshing(false);
                }else {
                    refreshLayout.setLoadMore(false);
                }
                // Unchecked cast: a payload of any other type throws ClassCastException here.
                ArrayList<Message> message = (ArrayList<Message>) event.data;
                // With null data the loading view is hidden and the adapter is notified.
                if(message==null){
                    listView.getAdapter().notifyDataSetChanged();
                    dismissLoading();
                    break;
                }else {
                    // Load more appends after the existing rows, e.g. 16 shown plus a page of 16
                    // gives 32.
                    messages.addAll(message);
                    //刷新消息列表
                    listView.getAdapter().notifyDataSetChanged();
                }
                dismissLoading();
                break;
        }
    }

    /**
     * Only code 132101 is handled; it redraws the current rows without changing messages.
     */
    public void onEventMainThread(ResultEvent event) {
        switch (event.code) {
            //通知适配器刷新
            case 132101:
                listView.getAdapter().notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; the default bus would otherwise keep holding and
        // delivering to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
