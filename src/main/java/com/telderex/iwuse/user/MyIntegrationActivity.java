/*
 * Shows the user's points records in a RecyclerView inside a SuperSwipeRefreshLayout with
 * setPullRefreshEnabled(false), so only push-to-load-more asks for more. onCreate puts one header
 * item at the front of the integrations list, sets up the layout and adapter, and starts a fetch
 * of page 0 with 16 items from the user service. Each UserTaskEvent with code 332034 stops the
 * load-more indicator and appends any delivered list after the existing items. The activity stays
 * registered on the default EventBus from onCreate to onDestroy.
 */
package com.telderex.iwuse.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.widget.recyclerrefresh.SuperSwipeRefreshLayout;
import com.telderex.iwuse.product.model.ProductSpecialQuery;
import com.telderex.iwuse.user.adapter.IntegrationAdapter;
import com.telderex.iwuse.user.model.Integration;

import de.greenrobot.event.EventBus;

import inject.ViewInjector;
import event.UserTaskEvent;

import java.util.ArrayList;

/**
 * 积分列表
 */
public class MyIntegrationActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    private TextView titleView;

    private RecyclerView listView;
    SuperSwipeRefreshLayout refreshLayout;
    /**
     * Adapter-backed list: index 0 is the header item, data rows follow it.
     */
    private ArrayList<Integration> integrations = new ArrayList<Integration>();
    /**
     * Page size 16 and page number 0 are set in onCreate before the fetch.
     */
    ProductSpecialQuery request = new ProductSpecialQuery();
    /**
     * The header row with viewType 1 is added first and is never removed. Replies are appended
     * after it, so it stays at index 0.
     */
    private Integration integration=null;

    boolean refreshing = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_integration);
        LogUtils.e(TAG, "onCreate");
        ViewInjector.inject(this);
        EventBus.getDefault().register(this);
        titleView.setText(R.string.usercenter_my_integral);
        request.pageSize = 16;
        request.pageNumber = 0;

        // 列表首项
        integration=new Integration();
        integration.viewType=1;
        // Added before the adapter is created, so the first layout already has the header even
        // with no data.
        integrations.add(integration);
        listView = (RecyclerView) findViewById(R.id.list);
        refreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.refresh_layout);
        listView.setHasFixedSize(true);

        refreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(new MyIntegrationLayoutListener(this));

        refreshLayout.setPullRefreshEnabled(false);
        // Load more is the only trigger for further fetches on this screen once pull refresh is
        // disabled.
        refreshLayout.setOnPushLoadMoreListener(new MyIntegrationLoadMoreListener(this));
        listView.setLayoutManager(new LinearLayoutManager(this));
        IntegrationAdapter adapter = new IntegrationAdapter(this, integrations);
        listView.setAdapter(adapter);
        AppContext.getInstance().userService.getIntegrationList(request);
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

    public void onEventMainThread(UserTaskEvent event) {
        switch (event.code){
            //积分列表
            case 332034:
                // Stopped before the null check, so an empty payload still ends the load-more
                // indicator.
                refreshLayout.setLoadMore(false);
                if(event.data!=null){
                    // Unchecked cast; a payload of another type throws ClassCastException. Rows
                    // are appended, e.g. header plus 16 records gives 17 items.
                    ArrayList<Integration> list = (ArrayList<Integration>) event.data;
                    integrations.addAll(list);
                    listView.getAdapter().notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the bus stops delivering to this activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {

    }
}
