/*
 * Shows one sale order, fetched by the id passed in the intent, and drives paying for it,
 * cancelling it and confirming its receipt. onCreate registers with the default EventBus and asks
 * the order service for the order. onEventMainThread fills every view when the fetch result
 * arrives, then, only while the shared static PayCodes.PAY_UP_R holds 196646, steps through
 * payment: submission, handing the order to a channel, querying the result, and finishing. The
 * click handler sets that flag before cancel or pay. Pay, receive, cancel and delivery clicks all
 * read orderMainInfo, so they assume the order has already loaded.
 */
package com.telderex.iwuse.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.ArithmeticUtils;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.widget.CommonDialog.AlertDialogBuilder;
import com.telderex.iwuse.common.widget.LoadingDialog;
import com.telderex.iwuse.common.widget.ToastHelper;
import com.telderex.iwuse.constants.PayCodes;
import com.telderex.iwuse.order.model.OrderMainInfo;
import com.telderex.iwuse.order.model.OrderSubInfo;

import app.order.event.OrderEvent;
import app.order.PayInfo;
import inject.ViewInjector;
import productclicks.ProductClickListener;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 订单详情界面
 */

@SuppressLint("NewApi")
public class OrderDetailActivity extends BaseActivity {

    private static final String TAG = "OrderDetailActivity";

    // 支付超时时间：30分钟
    private static final long PAY_TIMEOUT_MILLIS = 1800000L;

    private OrderMainInfo cachedOrder = null;

    // 557057：支付宝，557059：微信
    private int paymentChannel = 557057;

    /**
     * Read from the "SaleOrderId" extra, defaulting to 0 when absent, and sent to fetchOrder as
     * its decimal string.
     */
    int orderId;
    /**
     * Null until an event with code 196610 carrying data arrives; it is replaced on each such
     * event and later mutated in place before submission.
     */
    OrderMainInfo orderMainInfo = null;
    private int loadState = 0;
    /**
     * Created and shown in loadOrderDetail, shown again on pay, and dismissed when the order loads
     * or a finish path runs.
     */
    LoadingDialog loadingDialog = null;
    /**
     * Cleared when payment is submitted, after which onKeyDown swallows Back; nothing in this
     * class sets it true again, so the screen then closes only through a finish path.
     */
    boolean canGoBack = true;
    private Timer payTimer;
    /**
     * Cancelled in onDestroy so a pending timeout task cannot run after the activity is gone.
     */
    private Timer timeoutTimer = new Timer();
    /**
     * Scheduled once, PAY_TIMEOUT_MILLIS after the submit-success event 196659.
     */
    private TimerTask timeoutTask =new OrderDetailRefreshTask(this);
    /**
     * Set once the order has been handed to a payment channel; it blocks a second pay tap and
     * makes onResume query the payment result.
     */
    private boolean orderCreated = false;
    /**
     * Cleared when any item of a "新订单" order has quantity above inventory, and never reset to
     * true, so pay stays refused.
     */
    private boolean stockEnough = true;

    /**
     * Money value of the used credit, creditMoney divided by 10000 in floating point, e.g. 25000
     * gives 2.5.
     */
    double creditAmount = 0;
    /**
     * Raw creditUsed points; attached to the submitted order only when above zero.
     */
    long creditPoints = 0;

    private HashMap<Integer, ImageView> imageViews;

    @ViewInject(R.id.iv_back)
    private ImageView       backImage;
    @ViewInject(R.id.tv_title)
    private TextView        titleText;
    @ViewInject(R.id.tv_order_id)
    private TextView        orderIdText;
    @ViewInject(R.id.tv_time)
    private TextView        timeText;
    @ViewInject(R.id.tv_order_status)
    private TextView        statusText;
    @ViewInject(R.id.txt_orderamount)
    private TextView        totalAmountText;
    @ViewInject(R.id.ll_product)
    private LinearLayout    productContainer;
    @ViewInject(R.id.lay_pay)
    private LinearLayout    payLayout;
    @ViewInject(R.id.btn_orderpay)
    private Button          payButton;
    @ViewInject(R.id.btn_ordercancel)
    private Button          cancelButton;
    @ViewInject(R.id.tv_name)
    private TextView        receiverNameText;
    @ViewInject(R.id.tv_phone_num)
    private TextView        receiverPhoneText;
    @ViewInject(R.id.tv_user_site)
    private TextView        receiverAddressText;
    @ViewInject(R.id.ll_no_pay)
    private LinearLayout    noPayLayout;
    @ViewInject(R.id.ll_has_pay)
    private LinearLayout    hasPayLayout;
    @ViewInject(R.id.btn_look_delivery)
    private Button          lookDeliveryButton;
    @ViewInject(R.id.btn_apply_return)
    private Button          applyReturnButton;
    @ViewInject(R.id.btn_received)
    private Button          receivedButton;
    @ViewInject(R.id.tv_wxpay)
    private TextView        wxPayText;
    @ViewInject(R.id.tv_paybao)
    private TextView        aliPayText;
    @ViewInject(R.id.tv_delivery_cost)
    private TextView        deliveryCostText;
    @ViewInject(R.id.tv_order_amount)
    private TextView        orderAmountText;
    @ViewInject(R.id.tv_product_amount)
    private TextView        productAmountText;
    @ViewInject(R.id.tv_order_really)
    private TextView        reallyAmountText;
    @ViewInject(R.id.tv_release_credit)
    private TextView        releaseCreditText;
    @ViewInject(R.id.tv_credit_use)
    private TextView        creditUseText;
    @ViewInject(R.id.tv_order_credit)
    private TextView        orderCreditText;
    @ViewInject(R.id.tv_order_memo)
    private TextView        memoText;
    @ViewInject(R.id.ll_pick_self)
    private LinearLayout    pickSelfLayout;
    @ViewInject(R.id.tv_picked_name)
    private TextView        pickedNameText;
    @ViewInject(R.id.tv_cellphone)
    private TextView        cellphoneText;
    @ViewInject(R.id.tv_picked_address_final)
    private TextView        pickedAddressText;
    @ViewInject(R.id.tv_work_time)
    private TextView        workTimeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_orderdetail);
        // Injection must follow setContentView, because the annotated ids are looked up in the
        // inflated layout.
        ViewInjector.inject(this);
        // Registering before the fetch ensures the asynchronous result event is not posted before
        // this activity can receive it.
        EventBus.getDefault().register(this);

        loadOrderDetail();

    }

    /**
     * 初始化UI
     */
    public void loadOrderDetail() {
        // use orderId to request data!
        orderId = getIntent().getIntExtra("SaleOrderId", 0);
        // init UI
        titleText.setText(R.string.order_detail);
        // The dialog stays up until the 196610 event arrives, whether or not it carries data.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        // The fetch is asynchronous; its result comes back as an OrderEvent handled in
        // onEventMainThread.
        AppContext.getInstance().orderService.fetchOrder(orderId + "");

    }

    /*
     * 被点击触发的事件 Id
     */
    @OnClick({2131558551, 2131559270, 2131559269, 2131559273, 2131559274, 2131559272, 2131559259, 2131559260})
    public void handeClickListener(View view) {
        // Rapid repeat taps are dropped here, which also guards the pay path against double
        // submission.
        if(StringUtils.isFastClick())return;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_wxpay:
                // 选择支付方式
                selectPayMethod(view.getId());
                // paymentChannel is read again when pay builds the platform string and when the
                // order is handed to handleOrderAction.
                paymentChannel = 557059;
                break;
            case R.id.tv_paybao:
                // 选择支付方式
                selectPayMethod(view.getId());
                paymentChannel = 557057;

                break;
            case R.id.btn_ordercancel:
                // cancel order
                LogUtils.debug(TAG, "cancel order !");
                // Setting this shared flag enables the payment stage of onEventMainThread; the
                // confirm listener gets orderMainInfo as it stands.
                PayCodes.PAY_UP_R = 196646;
                confirmCancelOrder(orderMainInfo);
                break;
            case R.id.btn_orderpay:
                // 库存不足或已提交过订单时不能再次提交
                if (!stockEnough) {
                    new ToastHelper(OrderDetailActivity.this)
                            .show(R.string.product_no_enough_quantity, Toast.LENGTH_LONG);
                    break;
                }
                if (orderCreated) {
                    new ToastHelper(OrderDetailActivity.this)
                            .show(R.string.no_redo_submit_order, Toast.LENGTH_LONG);
                    break;
                }

                // The selection state of the two views, not paymentChannel, decides whether a
                // method was chosen; after a load one view is always selected.
                if (!wxPayText.isSelected() && !aliPayText.isSelected()) {
                    new ToastHelper(OrderDetailActivity.this)
                            .show(R.string.please_select_pay, Toast.LENGTH_LONG);
                    break;
                }

                // The existing dialog is reused and shown only if not already visible.
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                }

                // Any channel other than 557057 is sent as "WEIXIN".
                if (paymentChannel == 557057) {
                    orderMainInfo.paymentPlatform = "ALIPAY";
                } else {
                    orderMainInfo.paymentPlatform = "WEIXIN";
                }
                canGoBack = false;

                // 通知刷新数据
                OrderEvent orderEvent = new OrderEvent();
                // This activity also receives 196633, but neither switch in onEventMainThread
                // handles it.
                orderEvent.code = 196633;
                EventBus.getDefault().post(orderEvent);

                // 使用credit参数
                if (creditPoints <= 0) {
                    // With no points the order is submitted with credit null; otherwise the raw
                    // points and their money value go together.
                    orderMainInfo.credit = null;
                } else {
                    orderMainInfo.credit = creditPoints;
                    orderMainInfo.creditMoney = creditAmount;
                }

                PayCodes.PAY_UP_R = 196646;
                // Submission is asynchronous; success comes back as event 196659, which continues
                // to the payment channel.
                AppContext.getInstance().orderService.submitPayment(orderMainInfo);
                break;
            case R.id.btn_received:
                // 未发货时不能确认收货
                if (3090 != orderMainInfo.orderStatusInfo.code) {
                    new ToastHelper(OrderDetailActivity.this)
                            .show(R.string.prompt_unship_msg, Toast.LENGTH_LONG);
                    break;
                }
                confirmReceipt();
                break;
            case R.id.btn_look_delivery:
                // 跳转到查看订单物流界面
                LogUtils.info(TAG, "show transporting !");
                Intent intent = new Intent(this, LookTransportActivity.class);
                // Putting the whole order in an extra requires OrderMainInfo to be Serializable or
                // Parcelable.
                intent.putExtra("order", orderMainInfo);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * Builds a two-button dialog showing the order code; the confirm and dismiss listeners both
     * receive this activity.
     */
    private void confirmReceipt() {
        // 确认收货
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
        alertDialogBuilder.setMessage(
                "确认收货，订单编号" + orderMainInfo.saleOrderCode);
        alertDialogBuilder.setPositiveButton(R.string.certain,new OrderDetailReceiveListener(this));
        alertDialogBuilder.setNegativeButton(R.string.cancel,new OrderDetailDismissListener(this));
        alertDialogBuilder.create().show();

    }

    /**
     * 选择支付方式
     *
     * @param id
     */
    private void selectPayMethod(int id) {
        // Keeps exactly one method selected; any id other than tv_wxpay selects Alipay.
        if (id == R.id.tv_wxpay) {
            wxPayText.setSelected(true);
            aliPayText.setSelected(false);
        } else {
            wxPayText.setSelected(false);
            aliPayText.setSelected(true);
        }

    }

    /**
     * 确认取消订单
     *
     * @param orderInfo
     */
    private void confirmCancelOrder(final OrderMainInfo orderInfo) {
        // The order passed in reaches the confirm listener; the cancel button gets a separate
        // close listener.
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
        dialogBuilder.setMessageRes(R.string.message_order_cancel);
        dialogBuilder.setPositiveButton(R.string.certain, new OrderDetailPayListener(this, orderInfo));
        dialogBuilder.setNegativeButton(R.string.cancel, new OrderDetailCloseListener(this));
        dialogBuilder.create().show();
    }

    /**
     * 支付流程结束后通知刷新并关闭页面
     */
    private void finishAfterPay() {
        // Dismissing before finish avoids leaving the dialog's window attached to a finished
        // activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        // Unlike finishWithOrder, PAY_UP_R is left unchanged here and the event carries no order.
        OrderEvent orderEvent = new OrderEvent();
        orderEvent.code = 196656;
        EventBus.getDefault().post(orderEvent);
        finish();
    }

    private void finishWithOrder() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Moving the flag off 196646 stops the payment stage from acting on later events, and the
        // posted event carries the current order.
        PayCodes.PAY_UP_R = 196645;
        OrderEvent orderEvent = new OrderEvent();
        orderEvent.code = 196657;
        orderEvent.data = orderMainInfo;
        EventBus.getDefault().post(orderEvent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Order matters only in that all three run on teardown; unregistering stops EventBus from
        // keeping a reference to this destroyed activity.
        timeoutTimer.cancel();
        EventBus.getDefault().unregister(this);
        releaseResources();
    }

    @Override
    public void releaseResources() {
    }

    /**
     * EventBus delivers this on the main thread, so views are updated directly. The first switch
     * refreshes the screen; the second handles payment events only while PAY_UP_R is 196646.
     */
    public void onEventMainThread(OrderEvent event) {
        LogUtils.info(TAG, "onEventMainThread:" + event.code);
        switch (event.code) {
            case 196610:
                if (event.data != null) {
                    orderMainInfo = (OrderMainInfo) event.data;
                    // 刷新页面数据
                    orderIdText.setText(orderMainInfo.saleOrderCode);
                    // createTime is shown as its raw string form, without formatting.
                    timeText.setText(orderMainInfo.createTime + "");
                    statusText.setText(orderMainInfo.orderStatusInfo.text);
                    receiverNameText.setText(orderMainInfo.receiveName);
                    // Goods amount is the discounted price minus the delivery fee, e.g. 105.00
                    // minus 5.00 shows "￥100.00".
                    productAmountText.setText("￥"
                            + ArithmeticUtils.formatNumber(ArithmeticUtils.subtract(orderMainInfo.discountPrice,orderMainInfo.deliveryFeeItem.deliveryFee)));
                    deliveryCostText.setText("￥"
                            + ArithmeticUtils.formatNumber(orderMainInfo.deliveryFeeItem.deliveryFee));
                    orderAmountText.setText("￥"
                            + ArithmeticUtils
                            .formatNumber(orderMainInfo.discountPrice));
                    // Multiplying by 1.0 forces floating division so fractions survive, e.g. 25000
                    // gives 2.5.
                    creditAmount = orderMainInfo.creditMoney * 1.0 / 10000;
                    creditPoints = orderMainInfo.creditUsed;
                    // Long division truncates the points shown, e.g. 15000 gives 1.
                    long creditInfo = orderMainInfo.creditUsed / 10000;
                    // In status 3070 the paid amount is shown without the credit subtracted and
                    // all three credit rows are hidden.
                    if (3070 == orderMainInfo.orderStatusInfo.code) {
                        reallyAmountText.setText(String.format("￥%.2f", orderMainInfo.discountPrice));
                        creditUseText.setText(String.format("使用积分%d，相当于￥%.2f", creditInfo, creditAmount));
                        creditUseText.setVisibility(View.GONE);
                        releaseCreditText.setVisibility(View.GONE);
                        orderCreditText.setVisibility(View.GONE);
                    } else {
                        // Paid amount subtracts the credit money, e.g. discountPrice 100 with
                        // creditAmount 2.5 shows "￥97.50".
                        reallyAmountText.setText(String.format("￥%.2f", orderMainInfo.discountPrice - creditAmount));
                        creditUseText.setText(String.format("使用积分%d，相当于￥%.2f", creditInfo, creditAmount));
                    }
                    if (creditPoints <= 0) {
                        creditUseText.setVisibility(View.GONE);
                    }
                    memoText.setText(orderMainInfo.memo);
                    receiverPhoneText.setText(orderMainInfo.receiveCellphone);
                    receiverAddressText.setText(orderMainInfo.receiveAddressFinal);

                    // Restores the stored platform into both the selected view and paymentChannel
                    // so the pay path sees a consistent choice.
                    if ("ALIPAY".equals(orderMainInfo.paymentPlatform)) {
                        aliPayText.setSelected(true);
                        paymentChannel = 557057;
                    } else if ("WEIXIN".equals(orderMainInfo
                            .paymentPlatform)) {
                        wxPayText.setSelected(true);
                        paymentChannel = 557059;
                    } else {
                        // 默认支付宝
                        aliPayText.setSelected(true);
                        paymentChannel = 557057;
                    }
                    // 根据订单状态显示
                    if (3010 == orderMainInfo.orderStatusInfo.code) {
                        payLayout.setVisibility(View.VISIBLE);
                        // 待支付
                        noPayLayout.setVisibility(View.VISIBLE);
                        hasPayLayout.setVisibility(View.GONE);
                    } else {
                        // 已付款
                        noPayLayout.setVisibility(View.GONE);
                        hasPayLayout.setVisibility(View.VISIBLE);
                        payLayout.setVisibility(View.GONE);
                    }

                    // Status 3090 shows the received button; otherwise a pickup order hides the
                    // whole paid layout and a delivery order hides only that button.
                    if (3090 == orderMainInfo.orderStatusInfo.code) {
                        // 显示确认收货按钮
                        receivedButton.setVisibility(View.VISIBLE);
                    } else {
                        // 自提就隐藏该条目
                        if ("PICKEDUP".equals(orderMainInfo.deliveryType)) {
                            hasPayLayout.setVisibility(View.GONE);
                        } else {
                            receivedButton.setVisibility(View.GONE);
                        }
                    }

                    // 自提订单隐藏物流相关按钮
                    if (3100 == orderMainInfo.orderStatusInfo.code && "PICKEDUP".equals(orderMainInfo.deliveryType)) {
                        hasPayLayout.setVisibility(View.GONE);
                    } else if ("PICKEDUP".equals(orderMainInfo.deliveryType)) {
                        lookDeliveryButton.setVisibility(View.GONE);
                    }

                    // total
                    totalAmountText
                            .setText("￥"
                                    + ArithmeticUtils
                                    .formatNumber(orderMainInfo.saleAmount));
                    // add order nums
                    long orderCreditAmount = 0;
                    // Each sub-order adds one inflated item view followed by a divider, in list
                    // order.
                    for (int i = 0; i < orderMainInfo.orderSubList.size(); i++) {
                        OrderSubInfo subInfo = orderMainInfo.orderSubList
                                .get(i);
                        View view = LayoutInflater.from(this).inflate(
                                R.layout.orderdetail_item, null);
                        SimpleDraweeView imgView = (SimpleDraweeView) view
                                .findViewById(R.id.img_order_thumb);
                        TextView productTile = (TextView) view
                                .findViewById(R.id.tv_product_name);
                        TextView featuresText = (TextView) view
                                .findViewById(R.id.tv_product_property);
                        TextView discountPrice = (TextView) view
                                .findViewById(R.id.tv_discount_price);
                        TextView saleAmount = (TextView) view
                                .findViewById(R.id.tv_orderamount);
                        TextView productNums = (TextView) view
                                .findViewById(R.id.tv_product_num);
                        TextView quantityLess = (TextView) view
                                .findViewById(R.id.tv_product_status);
                        TextView comment_status = (TextView) view
                                .findViewById(R.id.tv_comment_status);
                        // set Image
                        FrescoUtils.loadImage(imgView, subInfo.productImage+"80x80");
                        // 商品详情
                        view.setOnClickListener(new ProductClickListener(this,subInfo.productId));
                        // The image is loaded from productImage with "80x80" appended to its
                        // string.
                        productTile.setText(subInfo.productNames);
                        featuresText.setText(subInfo.productSpec);
                        discountPrice
                                .setText("￥"
                                        + ArithmeticUtils
                                        .formatNumber(subInfo.orderPrice));
                        // 添加杠
                        saleAmount.setPaintFlags(saleAmount.getPaintFlags()
                                | Paint.STRIKE_THRU_TEXT_FLAG);

                        // actualPrice is drawn struck through, beside the discounted orderPrice.
                        saleAmount
                                .setText("￥"
                                        + ArithmeticUtils
                                        .formatNumber(subInfo.actualPrice));
                        // items nums
                        productNums.setText("数量 * " + subInfo.quantity);
                        // 新订单库存不足时提示
                        if ("新订单".equals(orderMainInfo.orderStatusInfo.text) && subInfo.quantity > subInfo.inventoryQuantity) {
                            // Shown only for a "新订单" order whose quantity exceeds inventory.
                            quantityLess.setVisibility(View.VISIBLE);
                            quantityLess.setText("库存不足");
                            // Clearing this makes the pay button refuse submission with a stock
                            // message.
                            stockEnough = false;
                        } else {
                            quantityLess.setVisibility(View.GONE);
                        }

                        // 显示评价信息
                        if ("已收货".equals(orderMainInfo.orderStatusInfo.text)) {
                            // Comment status appears only when the order text is "已收货"; items
                            // marked "EVALUATED" show "已评价", others "评价".
                            comment_status.setVisibility(View.VISIBLE);
                            if ("EVALUATED".equals(subInfo.evaluationStatus)) {
                                comment_status.setText("已评价");
                            } else {
                                comment_status.setText("评价");
                            }
                            comment_status.setOnClickListener(new OrderCommentClickListener(this));
                        } else {
                            comment_status.setVisibility(View.GONE);
                        }

                        productContainer.addView(view);

                        // 添加分割线
                        View lineView = LayoutInflater.from(this).inflate(
                                R.layout.grey_line_padding, null);
                        productContainer.addView(lineView);

                        // credit info
                        orderCreditAmount += subInfo.credit;

                    }

                    // Credit from all items is summed and divided with long division, e.g. 12000
                    // plus 9000 shows "+2".
                    orderCreditText.setText("+" + orderCreditAmount / 10000 + "");

                    // 显示自提点信息
                    if ("PICKEDUP".equals(orderMainInfo.deliveryType)) {
                        // pickSelfSiteInfo is read only for pickup orders; other orders hide the
                        // block.
                        pickSelfLayout.setVisibility(View.VISIBLE);
                        pickedNameText
                                .setText(orderMainInfo.pickSelfSiteInfo.pickedName);
                        cellphoneText
                                .setText(orderMainInfo.pickSelfSiteInfo.cellphone);
                        pickedAddressText
                                .setText(orderMainInfo.pickSelfSiteInfo.pickedAddressFinal);
                        workTimeText
                                .setText(orderMainInfo.pickSelfSiteInfo.workTime);

                    } else {
                        pickSelfLayout.setVisibility(View.GONE);
                    }

                }
                // Runs even when the event carried no data, so the loading dialog never stays up
                // after a fetch reply.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                break;
            default:
                break;
        }

        // The static flag is shared, so this stage runs only after this screen has set it for pay
        // or cancel.
        if (196646 == PayCodes.PAY_UP_R) {
            switch (event.code) {
                case 196615:
                    // 检查支付状态成功
                    finishWithOrder();
                    break;
                //支付参数
                case 196624:
                    PayInfo payInfo = (PayInfo) event.data;
                    // The payment parameters from the service are handed back to it together with
                    // this activity.
                    AppContext.getInstance().orderService.startPayment(OrderDetailActivity.this, payInfo);
                    break;
                case 196625:
                    // Unboxing cast; status 0 queries the WeChat result, any other value shows an
                    // error and closes.
                    int status = (int) event.data;
                    if (status == 0) {
                        // 请求成功，查询微信支付结果
                        AppContext.getInstance().orderService.queryPayResult(557059, orderMainInfo.saleOrderId);
                        break;
                    }
                    new ToastHelper(OrderDetailActivity.this).show(R.string.prompt_weichatpay_error, Toast.LENGTH_LONG);
                    finishAfterPay();
                    break;
                case 196626:
                case 196629:
                    // Both codes show the success toast and close through finishAfterPay.
                    new ToastHelper(OrderDetailActivity.this).show(R.string.prompt_order_create_success, Toast.LENGTH_LONG);
                    finishAfterPay();
                    break;
                case 196627:
                case 196630:
                    new ToastHelper(OrderDetailActivity.this).show(R.string.prompt_weichatpay_error, Toast.LENGTH_LONG);
                    finishAfterPay();
                    break;
                case 196628:
                    // 查询支付宝支付结果
                    AppContext.getInstance().orderService.queryPayResult(557057, orderMainInfo.saleOrderId);
                    break;
                case 196631:
                    // 未安装微信
                    new ToastHelper(OrderDetailActivity.this).show(R.string.prompt_uninstallweichat, Toast.LENGTH_LONG);
                    finishAfterPay();
                    break;
                case 196632:
                    // 支付超时
                    new ToastHelper(OrderDetailActivity.this).show(R.string.prompt_pay_timeout, Toast.LENGTH_LONG);
                    finishAfterPay();
                    break;
                case 196659:
                    // 提交订单成功，走支付渠道
                    if (creditPoints > 0) {
                        // Credit money is taken off the unpaid amount before the channel gets the
                        // order, e.g. 100 minus 2.5 leaves 97.5.
                        orderMainInfo.unpaid -= creditAmount;
                    }
                    // The timeout starts only after the order is submitted successfully.
                    timeoutTimer.schedule(timeoutTask, PAY_TIMEOUT_MILLIS);
                    LogUtils.info(TAG, "create order success,start to pay!");
                    AppContext.getInstance().orderService.handleOrderAction(this, paymentChannel, orderMainInfo);
                    // Set after the handoff so that onResume, after returning from the payment
                    // app, queries the result.
                    orderCreated = true;
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // While payment is under way Back is consumed; all other keys and states go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !canGoBack) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从支付页面返回时查询支付结果
        if (orderCreated) {
            if (orderMainInfo != null && paymentChannel == 557059) {
                AppContext.getInstance().orderService.queryPayResult(557059, orderMainInfo.saleOrderId);
            }
            if (orderMainInfo != null && paymentChannel == 557057) {
                AppContext.getInstance().orderService.queryPayResult(557057, orderMainInfo.saleOrderId);
            }
        }

    }
}
