/*
 * Shows the cart's items with their totals, lets the user pick an address or a pick-up site, a
 * payment channel and a credit deduction, and then creates and pays the order. Service calls made
 * here answer asynchronously as OrderEvent objects, and onEventMainThread applies them to shared
 * fields such as productTotal, deliveryFeeItem, userCredit, selectedAddress and orderInfo. A
 * submit builds an OrderMainInfo and calls createOrder. The events that follow chain through
 * submitPayment, handleOrderAction with a timeout timer, the payment callbacks and queryPayResult,
 * and end in backToOrderList. While that chain runs, exitAllowed blocks the back key and
 * orderSubmitted refuses a second submit.
 */
package com.telderex.iwuse.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import productclicks.ProductClickListener;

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
import com.telderex.iwuse.common.widget.CommonDialog;
import com.telderex.iwuse.common.widget.LoadingDialog;
import com.telderex.iwuse.common.widget.SwitchView;
import com.telderex.iwuse.common.widget.ToastHelper;
import com.telderex.iwuse.constants.PayCodes;
import com.telderex.iwuse.order.model.DeliveryCondition;
import com.telderex.iwuse.order.model.DeliveryFeeItem;
import com.telderex.iwuse.order.model.InvoiceInfo;
import com.telderex.iwuse.order.model.OrderMainInfo;
import com.telderex.iwuse.order.model.PickSelfSiteInfo;
import com.telderex.iwuse.user.AddresManageActivity;
import com.telderex.iwuse.user.model.ShoppingItem;
import com.telderex.iwuse.user.model.TimeStats;
import com.telderex.iwuse.user.model.UserAddressItem;

import de.greenrobot.event.EventBus;
import app.order.event.OrderEvent;
import inject.ViewInjector;
import app.order.PayInfo;
import message.OrderStateEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 提交订单页面
 */
public class SubmitOrderActivity extends BaseActivity {

	private static final String TAG = "SubmitOrderActivity";
	
	@ViewInject(R.id.iv_back)
	private ImageView backImage;
	@ViewInject(R.id.tv_title)
	private TextView titleText;
	@ViewInject(R.id.tv_name)
	private TextView nameText;
	@ViewInject(R.id.tv_phone_num)
	private TextView phoneText;
	@ViewInject(R.id.tv_user_site)
	private TextView siteText;

	@ViewInject(R.id.ll_product)
	private LinearLayout productContainer;
	@ViewInject(R.id.et_order_memo)
	private EditText orderMemo;

	@ViewInject(R.id.tv_product_count)
	private TextView productCountText;
	@ViewInject(R.id.tv_all_pay)
	private TextView allPayText;
	@ViewInject(R.id.tv_should_pay)
	private TextView shouldPayText;
	@ViewInject(R.id.btn_submit)
	private Button submitButton;

	@ViewInject(R.id.tv_wxpay)
	private TextView wxPayText;
	@ViewInject(R.id.tv_paybao)
	private TextView payBaoText;
	@ViewInject(R.id.sv_use_credit)
	SwitchView useCreditSwitch;
	@ViewInject(R.id.tv_product_sum)
	private TextView productSumText;
	@ViewInject(R.id.tv_delivery_sum)
	private TextView deliverySumText;
	@ViewInject(R.id.tv_credit_sum)
	private TextView creditSumText;
	@ViewInject(R.id.et_credit)
	TextView creditInput;
	@ViewInject(R.id.tv_credit_money)
	private TextView creditMoneyText;
	@ViewInject(R.id.tv_credit_max)
	private TextView creditMaxText;
	@ViewInject(R.id.rl_site)
	private RelativeLayout siteLayout;
	@ViewInject(R.id.ll_select_site)
	private LinearLayout selectSiteLayout;
	@ViewInject(R.id.tv_change_site)
	private TextView changeSiteText;
	
	@ViewInject(R.id.ll_pick_self)
	private LinearLayout pickSelfLayout;
	@ViewInject(R.id.btn_pick_self)
	private Button btnPickSelf;
	private UserAddressItem selectedAddress;
	@ViewInject(R.id.btn_delivery)
	private Button btnDelivery;
	@ViewInject(R.id.ll_pick_self_site)
	private LinearLayout pickSelfSiteLayout;
	
	/**
	 * Holds the id of the last view passed to selectPayMethod.
	 */
	private int selectedPayViewId = 0;
	// 557057：支付宝，557059：微信
	private int payChannel = 557057;

	/**
	 * 30 × 60 × 1000 = 1,800,000 ms, which is thirty minutes and fits in int arithmetic. Once
	 * payment starts, payTimeoutTask is scheduled after this delay.
	 */
	private static final long PAY_TIMEOUT_MS = 30 * 60 * 1000;
	private LoadingDialog loadingDialog = null;
	private OrderMainInfo orderInfo = null;

	/**
	 * Set false when a submit starts. It is set back to true on a create failure, a stock failure,
	 * a missing pick-up site and in backToOrderList.
	 */
	private boolean exitAllowed = true; // 创建订单 -> 支付 -> 结果 流程中，不允许退出

	/**
	 * There is one Timer for the screen, and backToOrderList and onDestroy both cancel it. A
	 * cancelled java.util.Timer cannot schedule again.
	 */
	private Timer payTimer = new Timer();
	int itemCount = 0;
	private Iterator<Map.Entry<String, ShoppingItem>> cartIterator = null;
	/**
	 * Sum of price × quantity over the cart, built in renderProducts. It is the base for the
	 * delivery total and for the credit cap.
	 */
	private double productTotal = 0.0;
	/**
	 * Reset to 0 in renderProducts, then set to productTotal plus the delivery fee when the fee
	 * event arrives.
	 */
	private double payTotal = 0.0;
	/**
	 * Counts cart items whose productNum exceeds quantity. Any non-zero value blocks the submit.
	 */
	int outOfStockCount = 0;
	/**
	 * Set true only after handleOrderAction is called. From then on a submit only shows a toast,
	 * and onResume queries the pay result.
	 */
	private boolean orderSubmitted = false;
	/**
	 * Starts true and seeds the credit switch in initView. The credit goes into the order only
	 * when this is true and creditAmount is above 0.
	 */
	boolean useCredit = true;
	/**
	 * Uses the same ×10000 units as userCredit.startAt and lastAt, so the screen shows it divided
	 * by 10000. It is compared with lastAt, and refreshCreditDeduction divides it by firstAt to
	 * get money.
	 */
	long creditAmount = 0;
	/**
	 * Null until the user-credit event arrives. That event overwrites lastAt with the cap for this
	 * order.
	 */
	private TimeStats userCredit;
	private double creditMoney;
	/**
	 * Taken from the intent extra "storeId", where -1 means no store was given. Any other value
	 * turns on pick-up at a site and is copied into the order.
	 */
	private int storeId = -1;
	/**
	 * Holds one row per pick-up site, added when the site list arrives. On submit, the tag of the
	 * selected row supplies the pickedId.
	 */
	HashSet<View> pickSelfViews = new HashSet<View>();
	
	/**
	 * Collects productIds in renderProducts and takes areaId from the chosen address. It is then
	 * sent to loadDeliveryCost.
	 */
	DeliveryCondition deliveryCondition = new DeliveryCondition();
	/**
	 * Replaced by each delivery-fee event, and attached to the order on submit.
	 */
	private DeliveryFeeItem deliveryFeeItem = new DeliveryFeeItem();

	private TimerTask payTimeoutTask = new SubmitOrderRefreshTask(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.info(TAG, "onCreate()");
		setContentView(R.layout.layout_submit_order);
		// Views must be injected before initView touches them.
		ViewInjector.inject(this);
		// Registering before any service call means the asynchronous answers reach
		// onEventMainThread.
		EventBus.getDefault().register(this);
		storeId = getIntent().getIntExtra("storeId", -1);
		initView();
		// When a store is given, the pick-up panel is shown with delivery selected by default. The
		// progress shown here is dismissed when the site list event arrives.
		if(storeId!=-1){
			pickSelfLayout.setVisibility(View.VISIBLE);
			btnDelivery.setSelected(true);
			showProgress();
			AppContext.getInstance().orderService.loadPickSelfSites();
		}
	}

	private void initView() {
		LogUtils.info(TAG, "initView()");
		titleText.setText(R.string.end_count);
		renderProducts();
		// The view selection and payChannel both default to Alipay, so they agree before any tap.
		payBaoText.setSelected(true);
		payChannel = 557057;

		// The switch listener and the input watcher feed useCredit and the credit input back into
		// this activity.
		useCreditSwitch.setOnSwitchListener(new SubmitSwitchListener(this));
		useCreditSwitch.setSwitchOn(useCredit);
		creditInput.addTextChangedListener(new PriceInputWatcher(this));
	}

	/**
	 * 遍历购物车，渲染商品明细
	 */
	final void renderProducts() {
		// Removing the old rows first lets this method be called again to redraw after a quantity
		// change without duplicating rows.
		if (productContainer.getChildCount() > 0) {
			productContainer.removeAllViews();
		}
		payTotal = 0.0;
		productTotal = 0.0;
		itemCount = 0;

		// Walks the shared cart map held by productService. Each entry becomes one inflated row.
		cartIterator = AppContext.getInstance().productService.shoppingItems.entrySet().iterator();
		long totalCredit = 0;
		while (cartIterator.hasNext()) {
			Map.Entry<String, ShoppingItem> entry = cartIterator.next();
			View childView = LayoutInflater.from(this).inflate(
					R.layout.submit_order_item, null);
			SimpleDraweeView thumb = (SimpleDraweeView) childView.findViewById(R.id.img_order_thumb);
			TextView nameText = (TextView) childView
					.findViewById(R.id.tv_product_name);
			TextView priceText = (TextView) childView
					.findViewById(R.id.tv_product_price);
			TextView originalPriceText = (TextView) childView
					.findViewById(R.id.tv_original_price);
			TextView propertyText = (TextView) childView
					.findViewById(R.id.tv_product_property);
			TextView property2Text = (TextView) childView
					.findViewById(R.id.tv_product_property2);
			TextView numText = (TextView) childView.findViewById(R.id.tv_num);
			TextView reduceText = (TextView) childView
					.findViewById(R.id.tv_reduce);
			TextView addText = (TextView) childView.findViewById(R.id.tv_add);
			TextView btnDel = (TextView) childView.findViewById(R.id.btn_del);

			TextView statusText = (TextView) childView.findViewById(R.id.tv_product_status);

			final ShoppingItem item = entry.getValue();
			itemCount++;
			
			// The minus control is shown as active only while more than one unit is in the cart.
			if(item.productNum > 1){
				reduceText.setSelected(true);
			}else{				
				reduceText.setSelected(false);
			}
			
			// 库存不足处理
			if (item.productNum > item.quantity) {
				outOfStockCount++;
				statusText.setText("库存不足");
			} else {
				statusText.setText("");
			}

			FrescoUtils.loadImage(thumb, item.productUrl + "160x160");// 对于url进行压缩处理
			// Tapping the thumbnail opens the product through ProductClickListener with the
			// numeric product id.
			thumb.setOnClickListener(new ProductClickListener(SubmitOrderActivity.this, Integer.valueOf(item.productId)));

			nameText.setText(item.productName);
			numText.setText(String.valueOf(item.productNum));
			priceText.setText("￥ " + ArithmeticUtils.formatNumber(item.productPrice));
			originalPriceText.setPaintFlags(originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			if (item.originalPrice > item.productPrice) {
				originalPriceText.setText("￥" + ArithmeticUtils.formatNumber(item.originalPrice));
			} else {
				originalPriceText.setText("");
			}
			propertyText.setText(item.productProperty);
			property2Text.setText(item.productProperty2);

			// The add, reduce and delete controls get listeners that hold this activity and the
			// item. The delete control goes through ProductRefreshListener.
			addText.setOnClickListener(new ProductIncreaseListener(SubmitOrderActivity.this, item));
			reduceText.setOnClickListener(new ProductDecreaseListener(SubmitOrderActivity.this, item, statusText));
			btnDel.setOnClickListener(new ProductRefreshListener(SubmitOrderActivity.this, item));// 删除
			thumb.setOnClickListener(new ProductClickListener(SubmitOrderActivity.this, Integer.valueOf(item.productId)));
			
			// productNum is added here before the clamp below. For example, a productNum of 0 adds
			// 0 to productTotal but counts as 1 × credit in totalCredit.
			productTotal += item.productPrice * item.productNum;
			productContainer.addView(childView);

			//组装请求运费使用到的参数
			int productId = Integer.valueOf(item.productId);
			deliveryCondition.productIds.add(productId);

			item.productNum = item.productNum > 0 ? item.productNum : 1; 
			// totalCredit is in ×10000 units. For example, 35000 is shown as 3 by the integer
			// division below.
			totalCredit += item.credit * item.productNum;
		}
		
		// The default address is requested asynchronously. Its event fills the address views and
		// then requests the delivery cost.
		AppContext.getInstance().orderService.getDefaultAddress();

		String price = String.format(getString(R.string.price), payTotal);
		String productSumPrice = String.format(getString(R.string.price),
				productTotal);

		productSumText.setText(ArithmeticUtils.formatNumber(productTotal));
		// Both totals start at productTotal alone. The delivery-fee event later rewrites
		// shouldPayText.
		shouldPayText.setText(productSumPrice);
		allPayText.setText(productSumPrice);
		creditSumText.setText(String.format("%d", totalCredit / 10000));
		
		AppContext.getInstance().orderService.fetchIntegration();

		String deliverySum = String.format(getString(R.string.price),0.0);
		deliverySumText.setText(deliverySum);
		// A new LoadingDialog is created on every render and then reused by submit and the payment
		// events.
		loadingDialog = new LoadingDialog(this);
		LogUtils.info(TAG, "ext id size:" + itemCount);
	}

	/**
	 * 删除确认对话框
	 * 
	 * @param item
	 */
	void showDeleteConfirm(final ShoppingItem item) {
		// Confirming removes the item through ProductRemoveListener, and cancelling only dismisses
		// the dialog.
		CommonDialog.AlertDialogBuilder builder = new CommonDialog.AlertDialogBuilder(this);
		builder.setMessage(R.string.confirm_del_shopping);
		builder.setPositiveButton(R.string.certain, new ProductRemoveListener(SubmitOrderActivity.this, item));
		builder.setNegativeButton(R.string.cancel, new SubmitDialogDismissListener(SubmitOrderActivity.this));
		builder.create().show();
	}

	@OnClick({ R.id.iv_back, R.id.btn_submit, R.id.tv_wxpay, R.id.tv_paybao, R.id.rl_site, R.id.ll_select_site, R.id.btn_delivery, R.id.btn_pick_self })
	public void handeClickListener(View view) {
		// A tap that StringUtils reports as a fast repeat is dropped entirely.
		if (!StringUtils.isFastClick()) {
			switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.btn_submit:				
				if (!orderSubmitted) {
					// siteLayout becomes visible only after an address event with a non-null
					// address, so its visibility stands for an address having been chosen.
					if(siteLayout.getVisibility()!=View.VISIBLE){
						new ToastHelper(SubmitOrderActivity.this).show(R.string.add_site_please,Toast.LENGTH_SHORT);
						return;
					}
					if (outOfStockCount > 0) {
						new ToastHelper(SubmitOrderActivity.this).show("购买数量超出商品库存",Toast.LENGTH_SHORT);
						return;
					}
					if (!wxPayText.isSelected() && !payBaoText.isSelected()) {
						new ToastHelper(SubmitOrderActivity.this).show(R.string.please_select_pay,Toast.LENGTH_LONG);
						return;
					}
					// lastAt is the per-order cap. For example, a lastAt of 5000000 gives the
					// message value 500.
					if (useCredit && creditAmount > 0 && creditAmount > userCredit.lastAt) {
						new ToastHelper(SubmitOrderActivity.this).show(String.format("最多可用积分%d", userCredit.lastAt/10000), Toast.LENGTH_SHORT);
						creditInput.requestFocus();
						return;
					}
					String memo = orderMemo.getText().toString().trim();
					if (!StringUtils.isEmpty(memo)&&StringUtils.containsEmoji(memo)) {
						// 判断 订单备注
						new ToastHelper(SubmitOrderActivity.this).show(R.string.sub_order_memo_no_emoji,Toast.LENGTH_LONG);
						return;
					}
					
					// From here on the loading dialog is up and exitAllowed is false. Any later
					// early return must undo both, as the pick-up branch below does.
					if (null != loadingDialog && !loadingDialog.isShowing()) {
						loadingDialog.show();
					}
					exitAllowed = false; // 不允许退出
					OrderMainInfo orderMainInfo = new OrderMainInfo();
					
					// With no address, the order is sent without receiver fields.
					if(selectedAddress != null){
						orderMainInfo.customer = selectedAddress.contactName;
						orderMainInfo.receiveCellphone = selectedAddress.contactPhone;
						orderMainInfo.receiveAddressFinal = selectedAddress.finalAddress;
						orderMainInfo.receiveName = selectedAddress.contactName;
						orderMainInfo.receivePostcode = selectedAddress.zipCode;
						orderMainInfo.receiveProvinceId = selectedAddress.provinceCode;
						orderMainInfo.receiveCityId = selectedAddress.cityCode;
						orderMainInfo.receiveAreaId = selectedAddress.areaCode;	
						orderMainInfo.receiveAddress = selectedAddress.addressDetail;
					}
					
					// The invoice values are fixed, and the user name serves as both the invoice
					// title and createBy.
					InvoiceInfo invoice = new InvoiceInfo();
					invoice.taxTypeName = "INVOICE";
					invoice.payerName = "PERSON";
					invoice.typeName = "CONSUMABLE";

					orderMainInfo.invoiceInfo = invoice;
					// The channel number is sent as text, and paymentPlatform is derived from the
					// same number just below.
					orderMainInfo.payType = payChannel + "";
					orderMainInfo.invoiceTitle = AppContext.getInstance().currentUser.userName;
					orderMainInfo.createBy = AppContext.getInstance().currentUser.userName;
					orderMainInfo.note = "";
					orderMainInfo.memo = memo;
					orderMainInfo.deliveryFeeItem = deliveryFeeItem;

					if(payChannel == 557057){
						orderMainInfo.paymentPlatform = "ALIPAY";
					}else{
						orderMainInfo.paymentPlatform = "WEIXIN";
					}

					if(storeId!=-1){
						orderMainInfo.storeId = storeId;
						if(btnPickSelf.isSelected()){
							boolean isSelectedSite = false;
							PickSelfSiteInfo pickSelfSiteInfo = null;
							// Every row is scanned. If more than one were selected, the last one
							// in HashSet order would supply the pickedId.
							for(View pickSelfView : pickSelfViews){
								if(pickSelfView.isSelected()){
									pickSelfSiteInfo = (PickSelfSiteInfo) pickSelfView.getTag();
									isSelectedSite = true;
								}
							}
							// Without a selected site, the dialog, progress and exitAllowed are
							// restored before the early return.
							if(!isSelectedSite){
								dismissProgress();
								if (null != loadingDialog && loadingDialog.isShowing()) {
									loadingDialog.dismiss();
								}
								exitAllowed = true;
								new ToastHelper(SubmitOrderActivity.this).show(R.string.select_pick_self_site, Toast.LENGTH_LONG);
								return;
							}else if(pickSelfSiteInfo != null){
								orderMainInfo.pickSelfSiteInfo.pickedId = pickSelfSiteInfo.pickedId;
							}
						}
					}
					
					// Every payment event case below runs only while PayCodes.PAY_UP_R holds this
					// value.
					PayCodes.PAY_UP_R = 196647;
					// The request is asynchronous, and its success or failure arrives as an
					// OrderEvent.
					AppContext.getInstance().orderService.createOrder(orderMainInfo,AppContext.getInstance().productService.shoppingItems);
				} else {
					new ToastHelper(SubmitOrderActivity.this)
							.show(R.string.no_redo_submit_order,Toast.LENGTH_LONG);
				}

				break;
			case R.id.tv_wxpay:
				// selectPayMethod updates the two pay views, and payChannel is set right after so
				// the view and the channel stay in step.
				selectPayMethod(view.getId());
				payChannel = 557059;
				break;
			case R.id.tv_paybao:
				selectPayMethod(view.getId());
				payChannel = 557057;
				break;
			// Both address entries open AddresManageActivity with IS_CHANGE_SITE set to true.
			case R.id.rl_site:
				Intent intent = new Intent(this, AddresManageActivity.class);
				intent.putExtra("IS_CHANGE_SITE", true);
				this.startActivity(intent);
				break;
			case R.id.ll_select_site:
				Intent addAddressIntent = new Intent(this, AddresManageActivity.class);
				addAddressIntent.putExtra("IS_CHANGE_SITE", true);
				this.startActivity(addAddressIntent);
				break;
			// Delivery and pick-up are exclusive. Choosing delivery hides the site list, and
			// choosing pick-up shows it.
			case R.id.btn_delivery:
				btnDelivery.setSelected(true);
				btnPickSelf.setSelected(false);
				pickSelfSiteLayout.setVisibility(View.GONE);
				btnDelivery.setTextAppearance(this,R.style.text_white_ffffff_14sp);
				btnPickSelf.setTextAppearance(this,R.style.text_grey_666666_14sp);
				break;
			case R.id.btn_pick_self:
				btnPickSelf.setSelected(true);
				btnDelivery.setSelected(false);
				pickSelfSiteLayout.setVisibility(View.VISIBLE);
				btnPickSelf.setTextAppearance(this,R.style.text_white_ffffff_14sp);
				btnDelivery.setTextAppearance(this,R.style.text_grey_666666_14sp);
				break;
			default:
				break;
			}
		}
	}

	private void selectPayMethod(int id) {
		// Any id other than tv_wxpay selects the Alipay view.
		if (id == R.id.tv_wxpay) {
			wxPayText.setSelected(true);
			payBaoText.setSelected(false);
			selectedPayViewId = id;
		} else {
			wxPayText.setSelected(false);
			payBaoText.setSelected(true);
			selectedPayViewId = id;
		}
	}

	/**
	 * Opens the order list, reports RESULT_OK, clears the busy state and the order, and cancels
	 * the timer so the timeout cannot fire after leaving.
	 */
	private void backToOrderList() {
		Intent intent = new Intent(SubmitOrderActivity.this,
				OrderListActivity.class);
		startActivity(intent);
		setResult(Activity.RESULT_OK);
		if (null != loadingDialog && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		exitAllowed = true;
		orderInfo = null;
		if (payTimer != null) {
			payTimer.purge();
			payTimer.cancel();
		}
		finish();
	}
	
	/**
	 * With greenrobot EventBus, a method with this name is called on the main thread, so the views
	 * can be updated directly.
	 */
	public void onEventMainThread(OrderEvent event) {
		switch (event.code) {
		// event.data carries the created order. An OrderStateEvent is posted before the credit
		// fields are attached and payment is submitted.
		case 196613:
			OrderStateEvent oseEvent = new OrderStateEvent();
			oseEvent.code = 328199;
			EventBus.getDefault().post(oseEvent);
			orderInfo = (OrderMainInfo) event.data;
			// 使用积分时带上抵扣积分及金额
			if (useCredit && creditAmount > 0) {
				orderInfo.credit = creditAmount;
				orderInfo.creditMoney = creditMoney;
			} else {
				orderInfo.credit = null;
			}
			AppContext.getInstance().orderService.submitPayment(orderInfo);
			break;
		case 196614:
			// On a create failure, the loading dialog and back key are released so the user can
			// retry or leave.
			if (null != loadingDialog && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			LogUtils.info(TAG, "create order failed!");
			exitAllowed = true;
			// 错误信息处理
			new ToastHelper(SubmitOrderActivity.this).show(R.string.prompt_order_create_failed, Toast.LENGTH_LONG);
			break;
		case 196617:
			// A non-null address is shown, and its cityCode becomes the areaId for a new
			// delivery-cost request. A null address shows the select prompt, which keeps the
			// submit check from passing.
			selectedAddress = (UserAddressItem) event.data;
			if (selectedAddress != null) {
				LogUtils.info(TAG, "add address callback,show in view!");
				selectSiteLayout.setVisibility(View.GONE);
				siteLayout.setVisibility(View.VISIBLE);
				nameText.setText(selectedAddress.contactName);
				phoneText.setText(selectedAddress.contactPhone);
				siteText.setText(selectedAddress.finalAddress);
				deliveryCondition.areaId = Integer.valueOf(selectedAddress.cityCode);
				AppContext.getInstance().orderService.loadDeliveryCost(deliveryCondition);
				break;
			}
			LogUtils.info(TAG, "add address failed!");
			selectSiteLayout.setVisibility(View.VISIBLE);
			siteLayout.setVisibility(View.GONE);
			break;
		case 196624:
			// The payment info from event.data is handed to startPayment.
			if (PayCodes.PAY_UP_R == 196647) {
				PayInfo payInfo = (PayInfo) event.data;
				AppContext.getInstance().orderService.startPayment(SubmitOrderActivity.this, payInfo);// 调用微信
			}
			break;
		case 196625:/* 微信支付回调 */
			if (PayCodes.PAY_UP_R == 196647) {
				// A return code of 0 leads to a server query of the result, and any other code
				// returns to the order list.
				int retCode = (int) event.data;
				if (retCode == 0) {
					LogUtils.info(TAG,"weichat pay success,then callback server！");
					AppContext.getInstance().orderService.queryPayResult(557059,orderInfo.saleOrderId);
				}else{
					LogUtils.error(TAG, "weichat pay failed,turn to page order list！");
					new ToastHelper(SubmitOrderActivity.this).show(R.string.prompt_weichatpay_error, Toast.LENGTH_LONG);
					backToOrderList();
				}
			}
			break;
		case 196626:
		// Both success codes end on the order list with a success toast.
		case 196629:/* 支付成功 */
			if (PayCodes.PAY_UP_R == 196647) {
				LogUtils.info(TAG, "order pay finally success!");
				new ToastHelper(SubmitOrderActivity.this).show(R.string.prompt_order_create_success, Toast.LENGTH_LONG);
				backToOrderList();
			}
			break;
		case 196627:
		case 196630:
			// 支付失败
			if (PayCodes.PAY_UP_R == 196647) {
				LogUtils.info(TAG, "order pay finally failed!");
				new ToastHelper(SubmitOrderActivity.this).show(R.string.prompt_weichatpay_error, Toast.LENGTH_LONG);
				backToOrderList();
			}

			break;
		case 196628:/* 支付宝支付回调 */
			// The Alipay callback triggers a server query with channel 557057 for the current
			// order.
			if (PayCodes.PAY_UP_R == 196647) {
				LogUtils.info(TAG, "alipay success,then callback server!");
				// 回调 服务器
				AppContext.getInstance().orderService.queryPayResult(557057,orderInfo.saleOrderId);
			}

			break;
		case 196631: /* 未安装微信 */
			if (PayCodes.PAY_UP_R == 196647) {
				new ToastHelper(SubmitOrderActivity.this).show(R.string.prompt_uninstallweichat, Toast.LENGTH_LONG);
				backToOrderList();
			}
			break;
		case 196632:/* 支付超时 */
			if (PayCodes.PAY_UP_R == 196647) {
				LogUtils.error(TAG, "order pay timeout!");
				// 错误信息处理
				new ToastHelper(SubmitOrderActivity.this).show(R.string.prompt_pay_timeout, Toast.LENGTH_LONG);
				backToOrderList();
			}
			break;
		case 196640:/* 自提点列表 */
			dismissProgress();
			ArrayList<PickSelfSiteInfo> list = (ArrayList<PickSelfSiteInfo>) event.data;
			// An empty list hides the pick-up button. Rows are appended without clearing earlier
			// ones.
			if(list.size()>0){
				btnPickSelf.setVisibility(View.VISIBLE);
			}else{
				btnPickSelf.setVisibility(View.GONE);
			}
			PickSelfSiteInfo pickSelfSiteInfo;
			for(int i=0;i<list.size();i++){
				pickSelfSiteInfo = list.get(i);
				View pickSelfSiteItem = LayoutInflater.from(this).inflate(R.layout.item_pick_self_site, null);
				TextView tvName = (TextView) pickSelfSiteItem.findViewById(R.id.tv_picked_name);
				TextView tvPhone = (TextView) pickSelfSiteItem.findViewById(R.id.tv_cellphone);
				TextView tvAddress = (TextView) pickSelfSiteItem.findViewById(R.id.tv_picked_address_final);
				TextView tvWorkTime = (TextView) pickSelfSiteItem.findViewById(R.id.tv_work_time);
				ImageView ivSelectSite = (ImageView) pickSelfSiteItem.findViewById(R.id.iv_select_site);
				ivSelectSite.setVisibility(View.VISIBLE);
				tvName.setText(pickSelfSiteInfo.pickedName);
				tvPhone.setText(pickSelfSiteInfo.cellphone);
				tvAddress.setText(pickSelfSiteInfo.pickedAddressFinal);
				tvWorkTime.setText(String.format(getString(R.string.besiness_time), pickSelfSiteInfo.workTime));
				// The tag lets submit read the site back from the selected row.
				pickSelfSiteItem.setTag(pickSelfSiteInfo);
				pickSelfSiteLayout.addView(pickSelfSiteItem);
				// A separator is placed between rows but not after the last, so three sites give
				// three rows and two lines.
				if(i!=list.size()-1){
					View lineView = LayoutInflater.from(this).inflate(R.layout.grey_line_padding, null);
					pickSelfSiteLayout.addView(lineView);
				}
				pickSelfViews.add(pickSelfSiteItem);
				pickSelfSiteItem.setOnClickListener(new SizeTabSelectListener(this));
			}
			break;
		case 196644:/* 运费 */
			// With null data deliveryFeeItem is reset to a new item, so payTotal below adds no
			// previous fee.
			if(event.data == null){
				deliveryFeeItem = new DeliveryFeeItem();
				String deliverySum = String.format(getString(R.string.price),0.0);
				this.deliverySumText.setText("0");
			}else{
				deliveryFeeItem = (DeliveryFeeItem) event.data;
				String deliverySum = String.format(getString(R.string.price),deliveryFeeItem.deliveryFee);
				deliverySumText.setText(ArithmeticUtils.formatNumber(deliveryFeeItem.deliveryFee));
			}
			// For example, 58.0 + 10.0 gives 68.0. This text does not subtract creditMoney, while
			// refreshCreditDeduction writes a total that does.
			payTotal = ArithmeticUtils.add(productTotal,deliveryFeeItem.deliveryFee);
			String price = String.format(getString(R.string.price), payTotal);
			shouldPayText.setText(ArithmeticUtils.formatNumber(payTotal));
			
			break;
		case 196649:
			new ToastHelper(SubmitOrderActivity.this).show(R.string.order_no_enough_quantity, Toast.LENGTH_LONG);
			// This event releases the dialog and the back key the same way a create failure does.
			exitAllowed = true;
			if (null != loadingDialog && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			break;
		case 196658:/* 用户积分 */
			userCredit = (TimeStats) event.data;
			if(userCredit != null){
				// Cap = productTotal × endAt / 100, cut to a whole number, then × firstAt, in the
				// same ×10000 credit units as startAt and creditAmount. For example, productTotal
				// 58.0, endAt 10 and firstAt 1000000 give (long) 5.8 = 5, and 5 × 1000000 = 5000000.
				long creditSum = (long) (productTotal * userCredit.endAt / 100.0) * userCredit.firstAt;
				// lastAt becomes the smaller of the owned credit (startAt) and the cap. For
				// example, a startAt of 3000000 against a cap of 5000000 gives 3000000, shown as
				// 300.
				userCredit.lastAt = creditSum >= userCredit.startAt ? userCredit.startAt : creditSum;
				creditMaxText.setText(String.format("（您拥有%d积分，此订单最多可使用%d积分）", userCredit.startAt / 10000L, userCredit.lastAt / 10000L));
				refreshCreditDeduction();
			}
			break;
		case 196659:
			if (useCredit && creditAmount > 0) {
				// The deduction is taken from the order's unpaid amount before paying. For
				// example, 68.0 − 5.0 gives 63.0.
				orderInfo.unpaid -= creditMoney;
			}
			// The timeout starts before the payment action, and backToOrderList cancels it when
			// any result arrives.
			payTimer.schedule(payTimeoutTask, PAY_TIMEOUT_MS);
			// 调用支付
			LogUtils.info(TAG, "create order success,start to pay!");
			AppContext.getInstance().orderService.handleOrderAction(this, payChannel, orderInfo);
			orderSubmitted = true;
			break;
		default:
			break;
		}

	}

	/**
	 * 刷新抵冲金额
	 */
	final void refreshCreditDeduction() {
		// Does nothing until the user-credit data has arrived.
		if(userCredit!= null){
			// For example, creditAmount 5000000 / firstAt 1000000 gives 5.0 and the text "5.00".
			// Locale.US keeps a dot so parseDouble can read the string back as a value rounded to
			// two decimals.
			creditMoney = 1.0F * creditAmount / userCredit.firstAt;
			String creditStr = String.format(Locale.US, "%.2f", creditMoney);
			if(creditMoney>0){
				creditMoney = Double.parseDouble(creditStr);
			}
			// Only a toast is shown here, and the amount is not clamped. The submit check blocks
			// an amount over the cap.
			if (creditAmount > 0 && creditAmount > userCredit.lastAt) {
				new ToastHelper(SubmitOrderActivity.this).show(String.format("最多可用积分%d", userCredit.lastAt/10000), Toast.LENGTH_SHORT);
			}
			creditMoneyText.setText("￥" + creditStr);
			// The due amount is product total minus credit plus delivery fee. For example, 58.00 −
			// 5.00 + 10.00 gives "63.00".
			shouldPayText.setText(String.format("%.2f", productTotal - creditMoney + deliveryFeeItem.deliveryFee));
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key while an order is being created or paid.
		if (keyCode == KeyEvent.KEYCODE_BACK && !exitAllowed) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		LogUtils.info(TAG, "onResume");
		super.onResume();
		// After returning from a payment app, the pay result is queried on the channel that was
		// used.
		if (orderSubmitted) {
			if (null != orderInfo && payChannel == 557059) {
				AppContext.getInstance().orderService.queryPayResult(557059,orderInfo.saleOrderId);
			}
			if (null != orderInfo && payChannel == 557057) {
				AppContext.getInstance().orderService.queryPayResult(557057,orderInfo.saleOrderId);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer stops a pending timeout, and unregistering stops events from
		// reaching a destroyed activity.
		payTimer.cancel();
		EventBus.getDefault().unregister(this);
		releaseResources();
	}

	@Override
	public void releaseResources() {
	}
}
