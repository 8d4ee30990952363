/*
 * Shows the user's wallet tickets in a list, or an empty-state fragment when there are none. The
 * list is filled only through EventBus: onEventMainThread takes code 327937, stores the tickets,
 * and either redraws the adapter or swaps in the empty fragment. The activity registers for events
 * in onCreate and unregisters in onDestroy. The adapter reads the same tickets field, so it shows
 * no rows until that event arrives. The right title button opens AddTicketActivity; this class
 * itself never requests the tickets.
 */
package com.telderex.iwuse.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseFragmentActivity;
import com.telderex.iwuse.common.base.CartRefreshListener;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.widget.EmptyTicketFragment;
import com.telderex.iwuse.user.model.WalletTicket;

import de.greenrobot.event.EventBus;

import event.UserTaskEvent;
import inject.ViewInjector;

import java.util.ArrayList;

/**
 * @ClassName WalletActivity
 * @Description 我的钱包
 */
public class WalletActivity extends BaseFragmentActivity implements CartRefreshListener {

    @ViewInject(R.id.iv_back)
    private Button backButton;

    @ViewInject(R.id.tv_title)
    private TextView titleView;

    @ViewInject(R.id.btn_right)
    private Button rightButton;

    @ViewInject(R.id.lv_wallet)
    private ListView listView;

    private WalletAdapter adapter;

    /**
     * Set only by the 327937 event. It is null until then, and getCount treats null as zero rows.
     */
    private ArrayList<WalletTicket> tickets;

    @ViewInject(R.id.fl_empty)
    private FrameLayout emptyLayout;

    /**
     * Created once in setupViews, and added to fl_empty only the first time an empty list arrives.
     */
    private EmptyTicketFragment emptyFragment;

    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_wallet);
        LogUtils.info(TAG, "onCreate");
        // Views must be injected before setupViews touches them. Registration must happen before
        // the ticket event is posted, or that event is missed.
        ViewInjector.inject(this);
        EventBus.getDefault().register(this);

        setupViews();
    }

    private void setupViews() {
        fragmentManager = getSupportFragmentManager();
        emptyFragment = new EmptyTicketFragment();
        emptyFragment.setEmptyText(R.string.empty_ticket);
        titleView.setText(getString(R.string.my_wallet));
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(getString(R.string.add));
        adapter = new WalletAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * Back closes the screen. The right button, labelled with the add string, opens
     * AddTicketActivity.
     */
    @OnClick({R.id.iv_back, R.id.btn_right})
    public void handleClickListener(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_right:
                startActivity(new Intent(WalletActivity.this, AddTicketActivity.class));
                break;
        }
    }

    /**
     * By EventBus's onEventMainThread naming convention this runs on the main thread, so views are
     * changed directly.
     */
    public void onEventMainThread(UserTaskEvent message) {
        switch (message.code) {
            case 327937:
                // The cast is unchecked, so data must be an ArrayList of WalletTicket. An empty
                // list goes to the else branch.
                tickets = (ArrayList<WalletTicket>) message.data;
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // With tickets present, the list is shown and the empty fragment hidden, and the
                // adapter then redraws from the newly assigned field.
                if (tickets.size() > 0) {
                    if (emptyFragment != null) {
                        transaction.hide(emptyFragment);
                        listView.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    // commitAllowingStateLoss lets the transaction go through even if the event
                    // arrives after the activity's state was saved. The cost is that this change
                    // is not part of the restored state.
                    transaction.commitAllowingStateLoss();
                } else {
                    listView.setVisibility(View.GONE);
                    // The isAdded check stops a second empty result from adding the same fragment
                    // again, which the fragment manager would reject.
                    if (!emptyFragment.isAdded()) {
                        transaction.add(R.id.fl_empty, emptyFragment);
                    }
                    transaction.show(emptyFragment);
                    transaction.commitAllowingStateLoss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.info(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.info(TAG, "onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.info(TAG, "onDestroy");
        EventBus.getDefault().unregister(this);
    }

    public void onRefresh() {

    }

    /**
     * Adapter over the activity's tickets field. It keeps no copy of its own, so replacing tickets
     * and calling notifyDataSetChanged is enough to redraw.
     */
    private class WalletAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return tickets == null ? 0 : tickets.size();
        }

        @Override
        public Object getItem(int position) {
            return tickets.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids do not follow a ticket when the list changes.
            return position;
        }

        /**
         * setAlpha below needs API 11, which is what this lint suppression covers.
         */
        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WalletTicket ticket = tickets.get(position);
            WalletItemHolder holder;
            // View holder pattern: a recycled row carries its holder in the tag, so the
            // findViewById lookups run only when a row is first inflated.
            if (null == convertView) {
                holder = new WalletItemHolder();
                convertView = LayoutInflater.from(WalletActivity.this).inflate(R.layout.wallet_item, null);
                holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
                holder.conditionView = (TextView) convertView.findViewById(R.id.tv_condition);
                holder.endTimeView = (TextView) convertView.findViewById(R.id.tv_end_time);
                holder.ticketIdView = (TextView) convertView.findViewById(R.id.tv_ticket_id);
                holder.overLayout = (LinearLayout) convertView.findViewById(R.id.ll_is_over);
                holder.allLayout = (LinearLayout) convertView.findViewById(R.id.ll_all);
                convertView.setTag(holder);
            } else {
                holder = (WalletItemHolder) convertView.getTag();
            }
            holder.priceView.setText(String.valueOf(ticket.price));
            holder.conditionView.setText(ticket.condition);
            // The end_time and ticket_id resources serve as format patterns with one argument
            // each, so each needs exactly one matching placeholder.
            String endTime = String.format(getResources().getString(R.string.end_time), ticket.endTime);
            holder.endTimeView.setText(endTime);
            String ticketId = String.format(getResources().getString(R.string.ticket_id), ticket.ticketId);
            holder.ticketIdView.setText(ticketId);
            // Status 0 marks a ticket as over: the row is dimmed to half alpha and the over badge
            // is shown. Any other status restores full alpha and hides the badge. Both branches
            // set both values because a recycled row keeps the previous row's look.
            if (ticket.status == 0) {
                holder.allLayout.setAlpha(0.5f);
                holder.overLayout.setVisibility(View.VISIBLE);
            } else {
                holder.allLayout.setAlpha(1f);
                holder.overLayout.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Caches one row's child views so getView can refill a recycled row without looking them
         * up again.
         */
        private class WalletItemHolder {

            private TextView priceView;                    // 金额
            private TextView conditionView;                // 使用条件
            private TextView endTimeView;                // 到期日期
            private TextView ticketIdView;                // 优惠券ID
            /**
             * Made visible only when the ticket's status is 0.
             */
            private LinearLayout overLayout;            // ticket is over
            private LinearLayout allLayout;                // 优惠券整体布局
        }
    }
}
