/*
 * Order service for the UI: it builds and submits orders, changes order status, filters the cached
 * order list, starts payments and launches worker threads for lookups. It reports outcomes by
 * posting OrderEvent or ServiceEvent objects on the default EventBus instead of returning values.
 * Methods that start a thread return at once, while others such as submitOrder, cancelOrder,
 * postOrdersByStatus and getDefaultAddress work on the calling thread. OrderListSyncThread fills
 * the shared orders list and postOrdersByStatus reads it; the constructor fills statusMap.
 */
package app.order.task;

import android.app.Activity;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.base.BaseService;
import com.telderex.iwuse.common.utils.ArithmeticUtils;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.constants.OrderStatus;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.framework.service.ServiceClient;
import com.telderex.iwuse.order.model.DeliveryCondition;
import com.telderex.iwuse.order.model.OrderMainInfo;
import com.telderex.iwuse.order.model.OrderPage;
import com.telderex.iwuse.order.model.OrderStatusInfo;
import com.telderex.iwuse.order.model.OrderSubInfo;
import com.telderex.iwuse.order.model.ProductCategory;
import com.telderex.iwuse.user.model.ShoppingItem;
import com.telderex.iwuse.user.model.UserAddressItem;

import api.ApiResponse;
import app.data.AddressDataManager;
import app.data.ShoppingCartManager;
import app.order.PayInfo;
import app.order.PayOrder;
import app.order.event.OrderEvent;
import app.pay.AliPay;
import de.greenrobot.event.EventBus;
import event.ServiceEvent;
import payment.PaymentManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class OrderService implements BaseService {
	private static final String TAG = "OrderService";

	// 全部订单
	List<OrderMainInfo> orders = new CopyOnWriteArrayList<OrderMainInfo>();
	// 新订单
	private CopyOnWriteArrayList<OrderMainInfo> newOrders = new CopyOnWriteArrayList<OrderMainInfo>();
	// 已支付、审核中或已发货的订单
	private CopyOnWriteArrayList<OrderMainInfo> paidOrders = new CopyOnWriteArrayList<OrderMainInfo>();
	// 已收货或已取消的订单
	private CopyOnWriteArrayList<OrderMainInfo> receivedOrders = new CopyOnWriteArrayList<OrderMainInfo>();
	
	

	// 状态码列表
	public Map<String, OrderStatusInfo> statusMap = new HashMap<String, OrderStatusInfo>();

	/**
	 * statusMap is filled here, so status lookups work as soon as the service exists.
	 */
	public OrderService() {
		initStatusMap();
	}

	@Override
	public boolean isAvailable() {
		
		return true;
	}

	
	/**
	 * Builds the order from the cart items, sends it to the server and posts the outcome, all on
	 * the calling thread and blocking on the network; createOrder runs it on a worker thread
	 * instead. The passed order is mutated: one OrderSubInfo per cart entry is appended to its
	 * orderSubList, and its totals, times and status are overwritten.
	 */
	public void submitOrder(OrderMainInfo order, Map<String, ShoppingItem> items) {
		Iterator<Map.Entry<String, ShoppingItem>> iterator = items.entrySet()
				.iterator();
		
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH 从 0 开始
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int seconds = calendar.get(Calendar.SECOND);
		// Fields are not zero-padded, so a time of 9:05:07 becomes "9:5:7".
		String nowTime = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + seconds;
				
		double totalAmount = 0;
		double actureAmount = 0;
		String imageUrl = "";

		StringBuffer cartIds = new StringBuffer();

		while (iterator.hasNext()) {
			Map.Entry<String, ShoppingItem> entity = iterator.next();
			ShoppingItem item = entity.getValue();

			OrderSubInfo subInfo = new OrderSubInfo();

			// parseInt throws NumberFormatException for a non-numeric productId, which ends the
			// submission before any request is sent and without posting an event.
			subInfo.productId = Integer.parseInt(item.productId);
			// Keeps the first non-empty product URL, in the map's iteration order, as the order
			// thumbnail.
			if (imageUrl == null || "".equals(imageUrl)) {
				imageUrl = item.productUrl;
			}

			subInfo.productNames = item.productName;
			subInfo.productCode = item.productId;
			subInfo.productImage = item.productUrl;
			subInfo.productDesc = item.productProperty;
			subInfo.actualPrice = item.productPrice;
			subInfo.orderPrice = item.originalPrice;
			subInfo.quantity = item.productNum;
			subInfo.product_time = nowTime;
			subInfo.productAmount = ArithmeticUtils.multiply(item.productPrice, item.productNum);

			
			order.orderSubList.add(subInfo);

			// totalAmount sums the original-price products and actureAmount sums the actual-price
			// products. For example, original products 100 and 60, actual products 80 and 50 and a
			// delivery fee of 10 give saleAmount 170 and discountPrice and unpaid 140.
			totalAmount += ArithmeticUtils.multiply(item.originalPrice, item.productNum);
			actureAmount += subInfo.productAmount;
			cartIds.append(item.id).append(",");
		}

		// Drops the trailing comma, so cart ids 4 and 7 give "4,7". With no items, shoppingcartIds
		// keeps whatever value it had.
		if (cartIds.length() > 0) {
			order.shoppingcartIds = cartIds.substring(0, cartIds.length() - 1);
		}
		
		// order.deliveryFeeItem must be set by the caller; its fee is added to both totals.
		totalAmount = totalAmount + order.deliveryFeeItem.deliveryFee;
		actureAmount = actureAmount + order.deliveryFeeItem.deliveryFee;
		// 3010 is the NEW entry registered in statusMap.
		order.orderStatusCode = 3010;
		order.orderStatus = "新订单";
		order.orderThrumUri = imageUrl;
		order.createTime = nowTime;
		order.orderTime = nowTime;
		order.saleAmount = totalAmount;
		order.discountPrice = actureAmount;
		order.unpaid = actureAmount;
		
		order.saleOrderType = "PLATFORM";
		order.customerId =  AppContext.getInstance().currentUser.userId;
		
		ApiResponse result = ServiceClient.request(HttpMethod.POST,
				MsgInterface.CmdInterface.ORDER_CreateOrder, order);
		OrderEvent event ;

		if (result.statusCode == 200) {
			
			// 返回订单ID
			List<OrderMainInfo> infos = (List<OrderMainInfo>) result.data;
			// Only the first returned order is used: its server id and code are copied onto the
			// submitted order and its saleOrderId onto every sub-order.
			if (infos != null && !infos.isEmpty()) {
				OrderMainInfo info = infos.get(0);
				
				// 保存服务器生成的订单ID
				order.saleOrderId = info.saleOrderId;
				order.saleOrderCode = info.saleOrderCode;
				List<OrderSubInfo> subInfoList = new ArrayList<OrderSubInfo>();
				for (OrderSubInfo subInfo : order.orderSubList) {
					subInfo.saleOrderId = info.saleOrderId;
					subInfoList.add(subInfo);
				}
				
				order.orderSubList.clear();
				order.orderSubList.addAll(subInfoList);
				
			}
			
			
			// 清除已生成订单的购物车商品
			ShoppingCartManager dataManager = new ShoppingCartManager();

			// The success event depends on deleting the ordered cart rows. If the deletion fails,
			// the order already exists on the server but listeners receive 196614, the same code
			// as a rejected request.
			boolean flag = dataManager.deleteItemsInTransaction(order.shoppingcartIds);
			
			// Posted whether or not the cart deletion succeeded, so cart listeners are told either
			// way.
			ServiceEvent serviceEvent = new ServiceEvent();
			serviceEvent.code = 328201;
			
			EventBus.getDefault().post(serviceEvent);
			
			event = new OrderEvent();
			if (flag == true) {
				event.data = order;
				event.code = 196613;
			}
			else {
				event.code = 196614;
			}
			EventBus.getDefault().post(event);
			
		} 
		else if (result.statusCode == 3002) {
			event = new OrderEvent();
			event.code = 196649;
			EventBus.getDefault().post(event);
		}
		else {
			event = new OrderEvent();
			event.code = 196614;
			EventBus.getDefault().post(event);
		}
		

	}
	
	/**
	 * Runs submitOrder on a worker thread.
	 */
	public void createOrder(final OrderMainInfo order, final Map<String, ShoppingItem> items) {
		new Thread() {
			@Override
			public void run() {
				submitOrder(order, items);
			}
		}.start();
	}

	/**
	 * Runs cancelOrder, which sends the order's status change as it is, on a worker thread.
	 */
	public void updateOrder(final OrderMainInfo order) {
		new Thread() {
			@Override
			public void run() {
				cancelOrder(order);
			}
		}.start();
	}

	/**
	 * Sends the whole order with PUT on the calling thread, then posts 196615 on status 200 and
	 * 196616 on any other status.
	 */
	public void cancelOrder(OrderMainInfo order) {
			

        LogUtils.info(TAG, "cancel order!");
		ApiResponse result = ServiceClient.request(HttpMethod.PUT,
				MsgInterface.CmdInterface.ORDER_EditOrderStatus,
				order);

		OrderEvent event = new OrderEvent();
		if (result.statusCode == 200) {
			event.code = 196615;
		}
		else {
			event.code = 196616;
		}
		
		EventBus.getDefault().post(event);
	}

	/**
	 * The page arrives later from OrderListRequestThread, as an event whose code is type.
	 */
	public void fetchOrderList(OrderPage request, int type) {
		Thread thread = new OrderListRequestThread(this, request, type);
		thread.start();
	}
	
	/**
	 * Subscribers receive code 196609 once the shared orders list has been replaced.
	 */
	public void syncOrders() {
		OrderListSyncThread thread = new OrderListSyncThread(this);
		thread.start();
	}
	
	/**
	 * Filters the cached orders synchronously by orderStatusInfo.code and posts code 196612 with
	 * the matching subset. Case 3020 collects 3020, 3030, 3050, 3090 and 3021; case 3100 collects
	 * 3100 and 3070; case 99 posts the full list. Orders with code 3060 fall into none of the
	 * subsets, and any other status value posts the event without setting orders.
	 */
	public void postOrdersByStatus(int status) {
		OrderEvent event = new OrderEvent();
		event.code = 196612;
		switch(status) {
		case 3010:
			// Each subset list is cleared and refilled in place, so a list delivered by an earlier
			// event changes on the next call for the same status.
			newOrders.clear();
			for (OrderMainInfo order : orders) {
				// Every cached order needs a non-null orderStatusInfo here, or the loop throws
				// NullPointerException.
				if(status == order.orderStatusInfo.code) {
					newOrders.add(order);
				}
			}
			event.orders = newOrders;
			break;
		case 3020:
			paidOrders.clear();
			for (OrderMainInfo order : orders) {
				if(3020 == order.orderStatusInfo.code
						|| 3030 == order.orderStatusInfo.code
						|| 3050 == order.orderStatusInfo.code
						|| 3090 == order.orderStatusInfo.code
						|| 3021 == order.orderStatusInfo.code) {
							paidOrders.add(order);
						}
			}
			event.orders = paidOrders;
			break;
		case 3100:
			receivedOrders.clear();
			for (OrderMainInfo order : orders) {
				if(3100 == order.orderStatusInfo.code 
						|| 3070 == order.orderStatusInfo.code) {
					
					receivedOrders.add(order);
				}
			}
			event.orders = receivedOrders;
			break;
		case 99:
			event.orders = orders;
			break;
		}
		
		
		
		EventBus.getDefault().post(event);
	}

	/**
	 * The result arrives from OrderDetailThread, which posts an event even when the request fails.
	 */
	public void fetchOrder(String code) {
		Thread thread = new OrderDetailThread(this, code);
		thread.start();
	}



	/**
	 * The result comes back from WeichatPrepayThread as 196624 on success or 196627 on failure.
	 */
	public void requestPrepay(int orderId) {
		Thread thread = new WeichatPrepayThread(this, orderId);
		thread.start();
	}

	/**
	 * Runs on the caller's thread and passes the payment to the PaymentManager obtained for this
	 * activity.
	 */
	public void startPayment(Activity activity, PayInfo payInfo) {
		PaymentManager manager = PaymentManager.getInstance(activity);
		manager.pay(payInfo);
	}

	/**
	 * The tab index travels as the event data.
	 */
	public void selectTab(int index) {
		OrderEvent event = new OrderEvent();
		event.code = 196625;
		event.data = index;
		EventBus.getDefault().post(event);
	}
	
	public void queryPayResult(int channel, int orderId) {
		PayCallbackTask task = new PayCallbackTask(channel, orderId);
		task.start();
	}

	/**
	 * Dispatches an order action on the calling thread. 557057 builds a PayOrder and a PayInfo and
	 * calls AliPay.pay with the activity; 557059 starts the asynchronous prepay request. Any other
	 * actionId does nothing.
	 */
	public void handleOrderAction(Activity activity, int actionId, OrderMainInfo order) {
		switch (actionId) {
			case 557057:
				// 执行支付操作（支付宝）
				
				PayOrder ali = new PayOrder();
				ali.code = order.saleOrderCode;
				ali.name = "" + order.customerId;
				ali.payAccount = "";
				ali.url = "http://www.shop.example/app";
				
				StringBuffer proStringBuffer = new StringBuffer();
				List<OrderSubInfo> items = order.orderSubList;
				// Product names are joined with no separator to form the subject. An order with no
				// sub-orders falls back to "订单号:" followed by the order code.
				for(OrderSubInfo item : items) {
					proStringBuffer.append(item.productNames);
				}
				PayInfo pay = new PayInfo();
				
				pay.code = order.saleOrderCode;
				
				if (proStringBuffer.length() > 0) {
					pay.subject = proStringBuffer.substring(0, proStringBuffer.length());    
				}
				
				else {
					pay.subject = "订单号:" + order.saleOrderCode;
				}
				
				// Two decimals with a dot separator, so 130.5 becomes "130.50".
				pay.amount = String.format(Locale.US, "%.2f", order.unpaid);
				pay.cartIds = order.shoppingcartIds;
				// The callback address is built from AppConfig.API_HOST each time an action runs.
				ali.callbackUrl = "http://" + AppConfig.API_HOST + "/alipay/notify";
				AliPay.pay(activity,ali, pay);
				break;
			case 557059: {
				// 微信支付：先请求预支付
				requestPrepay(order.saleOrderId);
			}
				
			break;	
		}
	}

	/**
	 * PaymentTask runs on its own thread; this method returns at once.
	 */
	public void submitPayment(OrderMainInfo order) {
		Thread thread = new PaymentTask(order);
		thread.start();
	}
	
	/**
	 * Posts a fixed list of five tracking entries under code 196611 on the calling thread, without
	 * making any request.
	 */
	public void loadLogistics() {
		List<ProductCategory> message = new ArrayList<ProductCategory>();
		message.add(new ProductCategory("货品已经到达广州市海珠区琶堤", "2015-05-20 11:30"));
		message.add(new ProductCategory("货品已经到达广州货仓", "2015-05-19 17:30"));
		message.add(new ProductCategory("货品已经到达深圳货仓", "2015-05-18 05:05"));
		message.add(new ProductCategory("货品已经到达深圳福田办事点", "2015-05-17 17:30"));
		message.add(new ProductCategory("货品已出仓", "2015-05-17 12:30"));

		OrderEvent event = new OrderEvent();
		event.code = 196611;
		event.data = message;
		EventBus.getDefault().post(event);
	}

	public void queryDelivery(int orderId) {
		DeliveryQueryTask task = new DeliveryQueryTask(orderId);
		task.start();
	}

	
	/**
	 * Reads the default address on the calling thread and posts whatever AddressDataManager
	 * returns, under code 196617.
	 */
	public void getDefaultAddress() {
		LogUtils.info(TAG, "get default address!");
		UserAddressItem item = new AddressDataManager().getDefaultAddress();
		
		OrderEvent event = new OrderEvent();
		event.code = 196617;
		event.data = item;
		EventBus.getDefault().post(event);
	}
	
	
	
	
	/**
	 * Registers one OrderStatusInfo per server status code, keyed by the code as a string, so 3010
	 * is stored as "3010" and lookups must use that string form. Calling this again replaces the
	 * entries that have the same keys. 3070 maps to OrderStatus.unknown.
	 */
	public void initStatusMap() {
		OrderStatusInfo newStatus = new OrderStatusInfo();
		newStatus.code = 3010;
		newStatus.name = "NEW";
		newStatus.text = "新订单";
		newStatus.orderStatus = OrderStatus.NEW;
		statusMap.put(newStatus.code + "", newStatus);

		OrderStatusInfo paidStatus = new OrderStatusInfo();
		paidStatus.code = 3020;
		paidStatus.name = "PAID";
		paidStatus.text = "已支付";
		paidStatus.orderStatus = OrderStatus.PAID;
		statusMap.put(paidStatus.code + "", paidStatus);

		OrderStatusInfo approvedByPlatformStatus = new OrderStatusInfo();
		approvedByPlatformStatus.code = 3030;
		approvedByPlatformStatus.name = "APPROVED_BY_PLATFORM";
		approvedByPlatformStatus.text = "已审核(平台)";
		approvedByPlatformStatus.orderStatus = OrderStatus.APPROVED_BY_PLATFORM;
		statusMap.put(approvedByPlatformStatus.code + "",
				approvedByPlatformStatus);

		OrderStatusInfo approvedByManufacturerStatus = new OrderStatusInfo();
		approvedByManufacturerStatus.code = 3050;
		approvedByManufacturerStatus.name = "APPROVED_BY_MANUFACTURER";
		approvedByManufacturerStatus.text = "已审核(供应商)";
		approvedByManufacturerStatus.orderStatus = OrderStatus.APPROVED_BY_MANUFACTURER;
		statusMap.put(approvedByManufacturerStatus.code + "",
				approvedByManufacturerStatus);

		OrderStatusInfo rejectedStatus = new OrderStatusInfo();
		rejectedStatus.code = 3060;
		rejectedStatus.name = "REJECTED";
		rejectedStatus.text = "审核不通过";
		rejectedStatus.orderStatus = OrderStatus.REJECTED;
		statusMap.put(rejectedStatus.code + "", rejectedStatus);

		OrderStatusInfo cancelledStatus = new OrderStatusInfo();
		cancelledStatus.code = 3070;
		cancelledStatus.name = "CANCELLED";
		cancelledStatus.text = "已取消";
		cancelledStatus.orderStatus = OrderStatus.unknown;
		statusMap.put(cancelledStatus.code + "", cancelledStatus);
		
		OrderStatusInfo shippedStatus = new OrderStatusInfo();
		shippedStatus.code = 3090;
		shippedStatus.name = "SHIPPED";
		shippedStatus.text = "已发货";
		shippedStatus.orderStatus = OrderStatus.SHIPPED;
		statusMap.put(shippedStatus.code + "", shippedStatus);
		
		
		OrderStatusInfo receivedStatus = new OrderStatusInfo();
		receivedStatus.code = 3100;
		receivedStatus.name = "RECEIVED";
		receivedStatus.text = "已收货";
		receivedStatus.orderStatus = OrderStatus.RECEIVED;
		statusMap.put(receivedStatus.code + "", receivedStatus);
		

	}

	public void loadPickSelfSites() {
		PickSelfSiteTask task = new PickSelfSiteTask();
		task.start();
	}


	public void loadDeliveryCost(DeliveryCondition data) {
		DeliveryCostTask task = new DeliveryCostTask(data);
		task.start();
	}

	/**
	 * IntegrationFetchTask is only a Runnable, so it is wrapped in a new Thread here.
	 */
	public void fetchIntegration() {
		Thread thread = new Thread(new IntegrationFetchTask(this));
		thread.start();
	}
	

}
