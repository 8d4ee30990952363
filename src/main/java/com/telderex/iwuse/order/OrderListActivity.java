/*
 * Shows three tabbed list pages in a ViewPager, with a cursor image that slides under the tab
 * labels, and drives payment and receipt steps from EventBus order events. initViews builds the
 * pager and the cursor geometry; OrderTabPagerAdapter supplies the three fragments and, as the
 * page-change listener, moves the cursor and marks the tab; reloadPages rebuilds the adapter and
 * returns to the first tab after a change. onEventMainThread(OrderEvent) acts only while
 * PayCodes.PAY_UP_R is 196645, keeping the order being paid in currentOrder and the order awaiting
 * a comment in pendingOrder. After a receipt succeeds, a Timer opens the comment screen for
 * pendingOrder five seconds later.
 */
package com.telderex.iwuse.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseFragmentActivity;
import com.telderex.iwuse.common.widget.CommonDialog;
import com.telderex.iwuse.common.widget.ToastHelper;
import com.telderex.iwuse.constants.PayCodes;
import com.telderex.iwuse.home.view.CreativeFragment;
import com.telderex.iwuse.home.view.DesignerFragment;
import com.telderex.iwuse.home.view.HomeFragment;
import com.telderex.iwuse.home.view.InspirationFragment;
import com.telderex.iwuse.memvp.activity.ShoppingCommentActivity;
import com.telderex.iwuse.order.model.OrderMainInfo;
import com.telderex.iwuse.order.view.OrderListAllFragment;
import com.telderex.iwuse.order.view.OrderListDeliveryFragment;
import com.telderex.iwuse.order.view.OrderListNewFragment;

import de.greenrobot.event.EventBus;
import app.order.event.OrderEvent;
import inject.ViewInjector;
import message.OrderStateEvent;
import app.order.PayInfo;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The Class OrderListActivity.
 */
public class OrderListActivity extends BaseFragmentActivity {

    /** The Constant fragmentTag. */
    public static final String fragmentTag = HomeFragment.class.getSimpleName();

    /** The tab width. */
    private int tabWidth;

    /** The second tab offset. */
    private int secondTabOffset;

    /** The third tab offset. */
    private int thirdTabOffset;

    /** The cursor offset. */
    private int cursorOffset = 0;

    /** The selected page. */
    public int selectedPage = 0;

    /** The title view. */
    @ViewInject(R.id.tv_title)
    private TextView titleView;

    /** The tab1 view. */
    private TextView tab1View;

    /** The tab2 view. */
    private TextView tab2View;

    /** The tab3 view. */
    private TextView tab3View;

    /** The cursor view. */
    private ImageView cursorView;

    /** The view pager. */
    private ViewPager viewPager;

    /** The current order. */
    private OrderMainInfo currentOrder;

    /** The pager adapter. */
    private OrderTabPagerAdapter pagerAdapter;

    /** The pending order. */
    private OrderMainInfo pendingOrder;

    /** The comment timer. */
    private Timer commentTimer;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        // Views are injected after setContentView, so titleView already exists when initViews
        // reads it.
        ViewInjector.inject(this);
        // Registered before initViews and unregistered in onDestroy, so events can arrive for as
        // long as the activity lives.
        EventBus.getDefault().register(this);
        initViews();
    }

    /**
     * Inits the views.
     */
    private void initViews() {
        this.titleView.setText(R.string.usercenter_iorderlist);
        this.tab1View = (TextView) this.findViewById(R.id.tvHomeTab1);
        this.tab1View.setOnClickListener(new TabClickListener(0));
        this.tab2View = (TextView) this.findViewById(R.id.tvHomeTab2);
        this.tab2View.setOnClickListener(new TabClickListener(1));
        this.tab3View = (TextView) this.findViewById(R.id.tvHomeTab3);
        this.tab3View.setOnClickListener(new TabClickListener(2));
        this.cursorView = (ImageView) this.findViewById(R.id.cursor);
        this.viewPager = (ViewPager) this.findViewById(R.id.view_pager);
        // With a limit of 3 and only three pages, every tab page stays alive while another one is
        // shown.
        this.viewPager.setOffscreenPageLimit(3);

        // The adapter constructor sets itself as viewPager's page-change listener, so viewPager
        // must be assigned before this line.
        pagerAdapter = new OrderTabPagerAdapter(this.getSupportFragmentManager());

        // calculate the tab width and offset
        final DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int screenWidth = dm.widthPixels;
        // Each tab takes a third of the screen width; for example 1080 px gives 360, which also
        // becomes the cursor's width.
        final int width = screenWidth / 3;
        this.cursorView.getLayoutParams().width = width;
        this.tabWidth = width;
        // tabWidth was just set to width, so cursorOffset is 0 and the cursor starts at the left
        // edge under the first tab.
        this.cursorOffset = (width - this.tabWidth) / 2;
        this.viewPager.setAdapter(pagerAdapter);
        this.viewPager.invalidate();
        this.viewPager.setCurrentItem(0);
        pagerAdapter.notifyDataSetChanged();
        this.selectTab(0);
    }

    /**
     * Handle click listener.
     *
     * @param record
     *            the record
     */
    @OnClick(R.id.iv_back)
    public void handeClickListener(final View record) {
        switch (record.getId()) {
        case R.id.iv_back:
            this.finish();
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On resume with a current order, its pay result is queried with 557059 for WEIXIN or
        // 557057 for ALIPAY; any other platform queries nothing.
        if (this.currentOrder != null && "WEIXIN".equals(this.currentOrder.paymentPlatform)) {
            AppContext.getInstance().orderService.queryPayResult(557059, this.currentOrder.saleOrderId);
        }

        if (this.currentOrder != null && "ALIPAY".equals(this.currentOrder.paymentPlatform)) {
            AppContext.getInstance().orderService.queryPayResult(557057, this.currentOrder.saleOrderId);
        }
        // Set after the queries; while PAY_UP_R stays 196647, onEventMainThread(OrderEvent) drops
        // every event.
        PayCodes.PAY_UP_R = 196647;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (this.commentTimer != null) {
            // Cancelling keeps a pending comment-screen launch from firing after the activity is
            // destroyed.
            this.commentTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * On event main thread.
     *
     * @param event
     *            the event
     */
    public void onEventMainThread(final OrderEvent event) {
        // Every OrderEvent is dropped unless PayCodes.PAY_UP_R is 196645.
        if (196645 != PayCodes.PAY_UP_R) {
            return;
        }
        // Cases 196610, 196625 with data 0, 196628 and 196659 read currentOrder, so it must be
        // non-null when they arrive.
        switch (event.code) {
        case 196610:
            if (event.data != null) {
                final OrderMainInfo tmpInfo = (OrderMainInfo) event.data;
                this.currentOrder.paymentPlatform = tmpInfo.paymentPlatform;
                this.currentOrder.credit = tmpInfo.creditUsed;
                // creditMoney arrives scaled by 10000; for example 25000 becomes 2.5.
                this.currentOrder.creditMoney = tmpInfo.creditMoney * 1.0 / 10000;
                AppContext.getInstance().orderService.submitPayment(this.currentOrder);
            }
            break;
        case 196615:
            this.hideLoading();
            new ToastHelper(this).show(R.string.receiver_success, Toast.LENGTH_SHORT);
            new ToastHelper(this).show(R.string.receiver_success, Toast.LENGTH_LONG);

            // Only one comment launch stays pending: an earlier timer is cancelled, and a new
            // Timer is made because a cancelled one cannot schedule again.
            if (this.commentTimer != null) {
                this.commentTimer.cancel();
            }
            this.commentTimer = new Timer();
            // After 5000 ms the task opens the comment screen for pendingOrder, which must be set
            // by then.
            this.commentTimer.schedule(new StartCommentTimerTask(), 5000);
            this.reloadPages();
            break;
        case 196624:
            final PayInfo payInfo = (PayInfo) event.data;
            AppContext.getInstance().orderService.startPayment(this, payInfo);
            break;
        case 196625:
            // event.data must hold an Integer; 0 leads to a pay-result query with 557059 for
            // currentOrder, and any other value to the error toast.
            final int ti = (Integer) event.data;
            if (ti != 0) {
                new ToastHelper(this).show(R.string.pay_error, Toast.LENGTH_LONG);
            } else {
                final OrderMainInfo mainInfo = this.currentOrder;
                AppContext.getInstance().orderService.queryPayResult(557059, mainInfo.saleOrderId);
            }
            break;
        case 196628:
            final OrderMainInfo mainInfo = this.currentOrder;
            // Queries the pay result of currentOrder with 557057.
            AppContext.getInstance().orderService.queryPayResult(557057, mainInfo.saleOrderId);
            break;
        case 196626:
        case 196629:
            new ToastHelper(this).show(R.string.pay_success, Toast.LENGTH_LONG);
            this.reloadPages();
            break;
        case 196631:
            new ToastHelper(this).show(R.string.prompt_uninstallweichat, Toast.LENGTH_LONG);
            break;
        case 196645:
            // Keeps the incoming order as the one being paid, clears its credit and fetches it
            // again, passing saleOrderId as a string.
            this.currentOrder = (OrderMainInfo) event.data;
            PayCodes.PAY_UP_R = 196645;
            this.currentOrder.credit = null;
            AppContext.getInstance().orderService.fetchOrder("" + this.currentOrder.saleOrderId);
            break;
        case 196648:
            this.showReceiptConfirm((OrderMainInfo) event.data);
            break;
        case 196656:
            this.reloadPages();
            break;
        case 196657:
            this.pendingOrder = (OrderMainInfo) event.data;
            // The toasts and the delayed comment screen are skipped when the order or its status
            // is null or the status code is 3070; the pages reload in every case.
            if (this.pendingOrder != null && this.pendingOrder.getOrderStatusInfo() != null
                    && this.pendingOrder.getOrderStatusInfo().code != 3070) {
                new ToastHelper(this).show(R.string.receiver_success, Toast.LENGTH_SHORT);
                new ToastHelper(this).show(R.string.receiver_success, Toast.LENGTH_LONG);

                if (this.commentTimer != null) {
                    this.commentTimer.cancel();
                }
                this.commentTimer = new Timer();
                this.commentTimer.schedule(new StartCommentTimerTask(), 5000);
            }

            this.reloadPages();
            break;
        case 196659:
            int code = 0;
            // Picks the action code from the payment platform: 557059 for WEIXIN, and 557057 for
            // ALIPAY and for any other or null platform.
            if ("ALIPAY".equals(this.currentOrder.paymentPlatform)) {
                code = 557057;
            } else if ("WEIXIN".equals(this.currentOrder.paymentPlatform)) {
                code = 557059;
            } else {
                code = 557057;
            }
            AppContext.getInstance().orderService.handleOrderAction(this, code, this.currentOrder);
            break;
        default:
            break;
        }
    }

    /**
     * On event main thread.
     *
     * @param event
     *            the event
     */
    public void onEventMainThread(final OrderStateEvent event) {
        final Bundle bundle = new Bundle();
        switch (event.code) {
        case 331781:
            // On code 331781 the launching intent goes back with extra "date" set to 0x1012 and
            // RESULT_OK, and the screen closes; other codes do nothing.
            bundle.putInt("date", 0x1012);
            this.setResult(RESULT_OK, this.getIntent().putExtras(bundle));
            this.finish();
            break;
        }
    }

    /**
     * Show receipt confirm.
     *
     * @param orderInfo
     *            the order info
     */
    private void showReceiptConfirm(final OrderMainInfo orderInfo) {
        final CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setMessage("确认收货，订单编号" + orderInfo.saleOrderCode);
        // Kept so the comment timer, started once the receipt succeeds, opens the comment screen
        // for this order; cancelling the dialog leaves it set as well.
        this.pendingOrder = orderInfo;
        // Confirming shows loading and updates the order with the "3100" status entry; cancelling
        // only dismisses the dialog.
        builder.setPositiveButton(R.string.certain, new OrderReceiptConfirmListener(this, orderInfo));
        builder.setNegativeButton(R.string.cancel, new OrderReceiptCancelListener(this));
        builder.create().show();
    }

    /**
     * The Class OrderTabPagerAdapter.
     */
    private class OrderTabPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

        /** The fragment manager. */
        private FragmentManager fragmentManager;

        /**
         * Instantiates a new order tab pager adapter.
         *
         * @param fm
         *            the fm
         */
        public OrderTabPagerAdapter(final FragmentManager fm) {
            super(fm);
            // Each new adapter replaces the pager's page-change listener with itself, so the one
            // built last, in initViews or reloadPages, receives page events.
            OrderListActivity.this.viewPager.setOnPageChangeListener(this);
            this.fragmentManager = fm;
        }

        @Override
        public Fragment getItem(final int position) {
            Fragment f = null;
            // Reuses a fragment the manager holds under the given tag, otherwise creates the
            // matching fragment; a position outside 0 to 2 returns null.
            switch (position) {
            case 0:
                f = this.fragmentManager.findFragmentByTag(CreativeFragment.class.getName());
                if (f == null) {
                    f = (OrderListAllFragment) Fragment.instantiate(OrderListActivity.this,
                            OrderListAllFragment.class.getName());
                }
                break;
            case 1:
                f = this.fragmentManager.findFragmentByTag(DesignerFragment.class.getName());
                if (f == null) {
                    f = (OrderListNewFragment) Fragment.instantiate(OrderListActivity.this,
                            OrderListNewFragment.class.getName());
                }
                break;
            case 2:
                f = this.fragmentManager.findFragmentByTag(InspirationFragment.class.getName());
                if (f == null) {
                    f = (OrderListDeliveryFragment) Fragment.instantiate(OrderListActivity.this,
                            OrderListDeliveryFragment.class.getName());
                }
                break;
            }
            return f;
        }

        @Override
        public int getCount() {
            // Fixed at three pages, one for each of the three tab views.
            return 3;
        }

        @Override
        public void onPageScrollStateChanged(final int arg0) {
        }

        @Override
        public void onPageScrolled(final int arg0, final float arg1, final int arg2) {

        }

        @Override
        public void onPageSelected(final int arg0) {
            Animation animation = null;
            // Offsets are recomputed on every selection; with cursorOffset 0 and tabWidth 360, the
            // second tab sits at 360 and the third at 720.
            OrderListActivity.this.secondTabOffset = OrderListActivity.this.cursorOffset * 2
                    + OrderListActivity.this.tabWidth;
            OrderListActivity.this.thirdTabOffset = OrderListActivity.this.secondTabOffset * 2;
            OrderListActivity.this.selectTab(arg0);
            // Each case animates the cursor from the old tab's offset, read from selectedPage
            // before it changes below, to the new tab's; reselecting the same tab gives no
            // animation.
            switch (arg0) {
            case 0:
                OrderListActivity.this.viewPager.setCurrentItem(0);
                if (OrderListActivity.this.selectedPage == 1) {
                    animation = new TranslateAnimation(OrderListActivity.this.secondTabOffset, 0, 0, 0);
                } else if (OrderListActivity.this.selectedPage == 2) {
                    animation = new TranslateAnimation(OrderListActivity.this.thirdTabOffset, 0, 0, 0);
                }
                break;
            case 1:
                OrderListActivity.this.viewPager.setCurrentItem(1);
                if (OrderListActivity.this.selectedPage == 0) {
                    animation = new TranslateAnimation(OrderListActivity.this.cursorOffset,
                            OrderListActivity.this.secondTabOffset, 0, 0);
                } else if (OrderListActivity.this.selectedPage == 2) {
                    animation = new TranslateAnimation(OrderListActivity.this.thirdTabOffset,
                            OrderListActivity.this.secondTabOffset, 0, 0);
                }
                break;
            case 2:
                OrderListActivity.this.viewPager.setCurrentItem(2);
                if (OrderListActivity.this.selectedPage == 0) {
                    animation = new TranslateAnimation(OrderListActivity.this.cursorOffset,
                            OrderListActivity.this.thirdTabOffset, 0, 0);
                } else if (OrderListActivity.this.selectedPage == 1) {
                    animation = new TranslateAnimation(OrderListActivity.this.secondTabOffset,
                            OrderListActivity.this.thirdTabOffset, 0, 0);
                }
                break;

            }
            // Updated only after the switch, because the switch needs the previous page.
            OrderListActivity.this.selectedPage = arg0;
            if (animation != null) {
                // setFillAfter keeps the cursor at the end position, since a TranslateAnimation
                // alone does not move the view.
                animation.setFillAfter(true);
                animation.setDuration(300L);
                OrderListActivity.this.cursorView.startAnimation(animation);
            }
        }
    }

    /**
     * Reload pages.
     */
    private void reloadPages() {
        // A fresh adapter is set so the pager asks getItem for its pages again.
        pagerAdapter = new OrderTabPagerAdapter(this.getSupportFragmentManager());
        this.viewPager.setAdapter(pagerAdapter);
        this.viewPager.invalidate();
        pagerAdapter.notifyDataSetChanged();
        Animation animation = null;
        this.secondTabOffset = this.cursorOffset * 2 + this.tabWidth;
        this.thirdTabOffset = this.secondTabOffset * 2;
        // Always returns to the first tab, sliding the cursor back from whichever tab was shown.
        this.viewPager.setCurrentItem(0);
        if (this.selectedPage == 1) {
            animation = new TranslateAnimation(this.secondTabOffset, 0, 0, 0);
        } else if (this.selectedPage == 2) {
            animation = new TranslateAnimation(this.thirdTabOffset, 0, 0, 0);
        }
        this.selectedPage = 0;
        if (animation != null) {
            animation.setFillAfter(true);
            animation.setDuration(300L);
            this.cursorView.startAnimation(animation);
        }
        this.selectTab(0);
    }

    /**
     * Select tab.
     *
     * @param tabIndex
     *            the tab index
     */
    private void selectTab(final int tabIndex) {
        // All three tabs are cleared first so only the chosen one stays selected; an index outside
        // 0 to 2 leaves none selected.
        this.tab1View.setSelected(false);
        this.tab2View.setSelected(false);
        this.tab3View.setSelected(false);

        switch (tabIndex) {
        case 0:
            this.tab1View.setSelected(true);
            break;
        case 1:
            this.tab2View.setSelected(true);
            break;
        case 2:
            this.tab3View.setSelected(true);
            break;
        }
    }

    /**
     * Switches the pager to the page of a tab when the tab is clicked.
     */
    public class TabClickListener implements View.OnClickListener {

        /** The tab index. */
        private int tabIndex = 0;

        /**
         * Instantiates a new tab click listener.
         *
         * @param index
         *            the index
         */
        public TabClickListener(final int index) {
            this.tabIndex = index;
        }

        @Override
        public void onClick(final View v) {
            // Moving to another page makes the adapter's onPageSelected slide the cursor and mark
            // the tab.
            OrderListActivity.this.viewPager.setCurrentItem(this.tabIndex);
        }
    }

    /**
     * The Class StartCommentTimerTask.
     */
    class StartCommentTimerTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer's thread, not the main thread, and needs pendingOrder to be
            // non-null.
            final Intent intent = new Intent(OrderListActivity.this, ShoppingCommentActivity.class);
            intent.putExtra("FinalOrderMainInfo", OrderListActivity.this.pendingOrder);
            intent.putExtra("SaleOrderId", OrderListActivity.this.pendingOrder.saleOrderId);
            OrderListActivity.this.startActivity(intent);
            // Cancelling ends the timer's thread once the one-shot launch is done.
            OrderListActivity.this.commentTimer.cancel();
        }

    }
}
