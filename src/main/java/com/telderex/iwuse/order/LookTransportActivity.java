/*
 * Shows the logistics of one order. onCreate inflates the layout, injects the views and registers
 * with the default EventBus. initViews then reads the order from the intent, sets placeholder
 * texts and asks the order service to query delivery for the sale order id. The reply arrives as
 * an OrderEvent on the main thread. A null payload shows the no-delivery panel; otherwise the
 * payload fills the company and number lines and supplies the list rows. TransportAdapter draws
 * those rows as a timeline with the first row highlighted.
 */
package com.telderex.iwuse.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.order.model.OrderMainInfo;
import com.telderex.iwuse.order.model.ProductCategory;
import com.telderex.iwuse.order.model.ProductCategory.SubCategory;

import app.order.event.OrderEvent;
import inject.ViewInjector;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class LookTransportActivity extends BaseActivity {

    private static final String TAG = "LookTransportActivity";

    @ViewInject(R.id.iv_back)
    private ImageView iv_back;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.tv_order_id)
    private TextView tv_order_id;

    @ViewInject(R.id.tv_delivery_company)
    private TextView tv_delivery_company;

    @ViewInject(R.id.tv_delivery_number)
    private TextView tv_delivery_number;

    @ViewInject(R.id.rl_no_delivery)
    private RelativeLayout rl_no_delivery;

    @ViewInject(R.id.lv_transport)
    private ListView lv_transport;

    /**
     * Backing list of the adapter. It is created in initViews before the adapter is set, and
     * events only append to it.
     */
    private ArrayList<SubCategory> transportItems;

    private TransportAdapter adapter;

    private OrderMainInfo orderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug(TAG, "onCreate()");
        setContentView(R.layout.layout_looktransport);
        // Must run before initViews, which uses every injected view.
        ViewInjector.inject(this);
        // Registering before initViews sends the query means this subscriber is already listed
        // when the result event is posted.
        EventBus.getDefault().register(this);

        initViews();
    }

    private void initViews() {
        // The caller must put an OrderMainInfo under "order"; without it orderInfo is null and the
        // next lines dereference it.
        orderInfo = (OrderMainInfo) getIntent().getSerializableExtra("order");
        tv_title.setText(R.string.order_logistics);
        tv_order_id.setText(String.format(getString(R.string.order_number), orderInfo.saleOrderCode));
        // These placeholders stay until a non-null delivery result replaces them.
        tv_delivery_company.setText(R.string.no_delivery_type);
        tv_delivery_number.setText(R.string.no_delivery_number);

        transportItems = new ArrayList<>();
        adapter = new TransportAdapter();
        lv_transport.setAdapter(adapter);
        // The result is handled in onEventMainThread.
        AppContext.getInstance().orderService.queryDelivery(orderInfo.saleOrderId);
    }

    @OnClick({R.id.iv_back})
    public void handleClickListener(View view){
        switch (view.getId()) {
            case R.id.iv_back:
                LookTransportActivity.this.finish();
                break;
        }

    }

    /**
     * EventBus calls this method on the main thread for each OrderEvent posted while registered.
     * Codes other than the single case below are ignored.
     */
    public void onEventMainThread(OrderEvent event) {
        switch (event.code) {
            // transport query result
            case 196611:
                // The company and number lines keep their placeholder texts in this branch.
                if(event.data == null) {
                    //无物流信息
                    lv_transport.setVisibility(View.GONE);
                    rl_no_delivery.setVisibility(View.VISIBLE);
                } else {
                    // The category's name becomes the company, its id the number, and its
                    // subCategories the tracking rows.
                    ProductCategory category = (ProductCategory) event.data;
                    lv_transport.setVisibility(View.VISIBLE);
                    rl_no_delivery.setVisibility(View.GONE);
                    tv_delivery_company.setText(String.format(getString(R.string.delivery_type), category.name));
                    tv_delivery_number.setText(String.format(getString(R.string.delivery_number), category.id));
                    // Appends rather than replaces, so a second result event would add its rows
                    // after the existing ones.
                    transportItems.addAll(category.subCategories);
                    adapter.notifyDataSetChanged();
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
    public void releaseResources() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the bus so no further events reach it after destruction.
        EventBus.getDefault().unregister(this);
        releaseResources();
    }

    private class TransportAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 while the list has not been created.
            return transportItems == null ? 0 : transportItems.size();
        }

        @Override
        public Object getItem(int i) {
            return transportItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // Looked up before the view, since both branches below need the item.
            final SubCategory item = transportItems.get(position);
            // Inflates and caches the child views only for a new row. A recycled row reuses the
            // holder stored in its tag.
            if(convertView == null) {
                holder = new ViewHolder();
                convertView =  LayoutInflater.from(LookTransportActivity.this).inflate(R.layout.transport_item_old,
                        null);
                holder.v_round = convertView.findViewById(R.id.v_round);
                holder.ll_bottom = (LinearLayout) convertView.findViewById(R.id.ll_bottom);
                holder.tv_siteTime = (TextView) convertView.findViewById(R.id.tv_transport_site);
                holder.tv_siteContent = (TextView) convertView.findViewById(R.id.tv_transport_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Both branches set all three properties, because a recycled view may still carry the
            // other branch's styling. Position 0 gets the round drawable and black text, and every
            // later row gets grey hint colors.
            if(position == 0) {
                holder.v_round.setBackgroundResource(R.drawable.round);
                holder.tv_siteTime.setTextColor(getResources().getColor(R.color.black));
                holder.tv_siteContent.setTextColor(getResources().getColor(R.color.black));
            } else {
                holder.v_round.setBackgroundResource(R.drawable.round_grey);
                holder.tv_siteTime.setTextColor(getResources().getColor(R.color.text_color_hint));
                holder.tv_siteContent.setTextColor(getResources().getColor(R.color.text_color_hint));
            }
            holder.tv_siteTime.setText(item.id);
            holder.tv_siteContent.setText(item.name);

            // The bottom connector shows on every row except the last. With 3 rows, positions 0
            // and 1 show it and position 2 hides it.
            if(position != transportItems.size() - 1) {
                holder.ll_bottom.setVisibility(View.VISIBLE);
            } else {
                holder.ll_bottom.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Caches the four views found at inflation so rebinding skips findViewById.
         */
        private class ViewHolder {
            private TextView tv_siteTime;
            private TextView tv_siteContent;
            private View v_round;
            private LinearLayout ll_bottom;
        }
    }
}
