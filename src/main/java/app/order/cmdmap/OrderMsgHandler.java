/*
 * Turns order commands into HTTP requests and turns the server's JSON replies back into order
 * model objects. buildRequest takes a command and its payload and builds the request;
 * parseResponse takes the same command and the replies, and its switch mirrors the one in
 * buildRequest. Money goes over the wire as whole numbers scaled by 10000: outgoing amounts are
 * multiplied by 10000 and incoming ones are divided back. parseOrderMainInfo serves the order-list
 * parse, for both parent orders and their nested sub-orders. The single-order parse repeats the
 * same field mapping inline and adds pickup, payment and per-item evaluation handling.
 */
package app.order.cmdmap;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.telderex.iwuse.common.utils.ArithmeticUtils;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.constants.OrderStatus;
import com.telderex.iwuse.framework.service.MsgInterface;
import com.telderex.iwuse.order.model.DeliveryCondition;
import com.telderex.iwuse.order.model.DeliveryFeeItem;
import com.telderex.iwuse.order.model.InvoiceInfo;
import com.telderex.iwuse.order.model.OrderMainInfo;
import com.telderex.iwuse.order.model.OrderPage;
import com.telderex.iwuse.order.model.OrderStatusInfo;
import com.telderex.iwuse.order.model.OrderSubInfo;
import com.telderex.iwuse.order.model.PaymentInfo;
import com.telderex.iwuse.order.model.PickSelfSiteInfo;
import com.telderex.iwuse.order.model.ProductCategory;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.dispatch.BaseMsgHandler;
import app.order.PayInfo;
import api.ApiResponse;

/**
 * Overrides the two BaseMsgHandler hooks and keeps no state besides TAG, so one instance can serve
 * any command in any order.
 */
public class OrderMsgHandler extends BaseMsgHandler {

	private static final String TAG = "OrderMsgHandler";

	/**
	 * Picks query parameters, an extra path segment or a JSON body depending on the command.
	 * Commands without a case, such as ORDER_GetPickSelfSite, get an empty RequestParams. data
	 * must be the type each case casts to, or a ClassCastException escapes.
	 */
	@Override
	public RequestParams buildRequest(MsgInterface.CmdInterface cmd, String url, Object data) throws JSONException {
		// Whichever case matches fills this one RequestParams, which is returned after the switch.
		RequestParams params = new RequestParams();
		switch (cmd) {
		case ORDER_GetOrderList:
			OrderPage fetchParam = (OrderPage) data;
			// Paging maps pageSize to limit and passes offset through, so pageSize 10 with offset
			// 20 asks for the third page of ten. Newest-first sorting is fixed, and groupByParent
			// is always true; the list parse then reads each order's children from subSaleOrders.
			params.addQueryStringParameter("limit", fetchParam.pageSize + "");
			params.addQueryStringParameter("offset", fetchParam.offset + "");
			params.addQueryStringParameter("groupByParent", "true");
			params.addQueryStringParameter("sortField", "createTime");
			params.addQueryStringParameter("sortOrder", "DESC");
			// The status filter is optional; a null or empty filter leaves the parameter out
			// instead of sending an empty value.
			if (!StringUtils.isEmpty(fetchParam.statusFilter)) {
				params.addQueryStringParameter("saleOrderStatus", fetchParam.statusFilter);
			}
			break;
		case ORDER_CreateOrder:
			// Only UnsupportedEncodingException is caught here, so a JSONException from put leaves
			// buildRequest as declared. If encoding fails, the error is logged and the params go
			// back with no body.
			try {
				OrderMainInfo orderInfo = (OrderMainInfo) data;
				JSONObject obj = new JSONObject();
				obj.put("saleOrderType", orderInfo.saleOrderType);
				obj.put("receiveProvinceId", orderInfo.receiveProvinceId);
				obj.put("receiveCityId", orderInfo.receiveCityId);
				obj.put("receiveAreaId", orderInfo.receiveAreaId);
				obj.put("receiveAddress", orderInfo.receiveAddress);
				obj.put("receiveName", orderInfo.receiveName);
				obj.put("receiveCellphone", orderInfo.receiveCellphone);
				obj.put("receiveAddressFinal", orderInfo.receiveAddressFinal);
				obj.put("receivePostcode", orderInfo.receivePostcode);
				obj.put("invoiceTitle", orderInfo.invoiceTitle);
				// Invoice details are optional; without invoiceInfo the three invoice keys are
				// simply absent from the body.
				if (orderInfo.invoiceInfo != null) {
					obj.put("invoiceTaxType", orderInfo.invoiceInfo.taxTypeName);
					obj.put("invoicePayer", orderInfo.invoiceInfo.payerName);
					obj.put("invoiceType", orderInfo.invoiceInfo.typeName);
				}
				obj.put("customerId", orderInfo.customerId);
				// Scaling by 10000 gives the server's integer unit: a saleAmount of 12.5 is sent
				// as 125000, and the parse side divides by the same factor.
				obj.put("saleAmount", ArithmeticUtils.multiply(orderInfo.saleAmount, 10000.0));
				obj.put("discountPrice", ArithmeticUtils.multiply(orderInfo.discountPrice, 10000.0));
				obj.put("paid", ArithmeticUtils.multiply(orderInfo.paid, 10000.0));
				obj.put("unpaid", ArithmeticUtils.multiply(orderInfo.unpaid, 10000.0));
				obj.put("note", orderInfo.note);
				obj.put("memo", orderInfo.memo);
				// deliveryFeeItem is not null-checked, so the caller must set it before creating
				// an order; the ORDER_GetDeliveryCost parse produces a DeliveryFeeItem of exactly
				// this shape.
				obj.put("manufacturerId", orderInfo.deliveryFeeItem.manufacturerId);
				obj.put("deliveryFee", ArithmeticUtils.multiply(orderInfo.deliveryFeeItem.deliveryFee, 10000.0));
				obj.put("paymentPlatform", orderInfo.paymentPlatform);
				// -1 marks no store and no pickup site. storeId and pickedId are sent only when
				// set, and deliveryType PICKEDUP only when both are chosen; otherwise deliveryType
				// is left out entirely. pickSelfSiteInfo must be non-null whenever storeId is set.
				if(orderInfo.storeId != -1){
					obj.put("storeId", orderInfo.storeId );
					if(orderInfo.pickSelfSiteInfo.pickedId != -1){
						obj.put("pickedId", orderInfo.pickSelfSiteInfo.pickedId );
						
						obj.put("deliveryType", "PICKEDUP" );
					}
				}
				// Each line item carries only productId and quantity. A null or empty orderSubList
				// still sends an empty saleOrderItems array rather than omitting the key.
				JSONArray array = new JSONArray();
				List<OrderSubInfo> orderSubList = orderInfo.orderSubList;
				if (orderSubList != null && (!orderSubList.isEmpty())) {
					for (OrderSubInfo item : orderSubList) {
						JSONObject objSingle = new JSONObject();
						objSingle.put("productId", item.productId);
						objSingle.put("quantity", item.quantity);
						array.put(objSingle);
					}
				}
				obj.put("saleOrderItems", array);
				obj.put("shoppingcarts", orderInfo.shoppingcartIds);

				LogUtils.info(TAG, "send params:" + obj.toString());

				params.setBodyEntity(new StringEntity(obj.toString(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				LogUtils.error(TAG, e);
			}
			break;
		case ORDER_GetOrder:
			// The payload's toString becomes one path segment; an Integer 42 yields /42 after the
			// base url.
			params.appendPath("/" + data.toString());
			break;
		case ORDER_EditOrderStatus:
			// The status change goes to /{saleOrderId}/status with the status name as
			// saleOrderStatus and its text as note, so orderStatusInfo must be non-null. The puts
			// run outside the try, so their JSONException propagates.
			OrderMainInfo statusParams = (OrderMainInfo) data;
			String statusOrderId = statusParams.saleOrderId + "";
			params.appendPath("/" + statusOrderId + "/status");
			JSONObject statusObj = new JSONObject();
			statusObj.put("saleOrderStatus", statusParams.orderStatusInfo.name);
			statusObj.put("note", statusParams.orderStatusInfo.text);
			try {
				params.setBodyEntity(new StringEntity(statusObj.toString(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				LogUtils.error(TAG, e);
			}
			break;
		case ORDER_GetDelivery:
			// Uses the same path-append scheme as ORDER_GetOrder.
			params.appendPath("/" + data.toString());
			break;
		case ORDER_PAYMENT:// 支付
			OrderMainInfo payParams = (OrderMainInfo) data;
			String orderId = payParams.saleOrderId + "";
			params.appendPath("/" + orderId + "/payment");

			// The payment body is a JSON array rather than an object: an optional CREDIT entry
			// followed by one entry for the chosen platform.
			JSONArray array = new JSONArray();

			long creditFee = 0;
			// The credit entry is added only for a positive credit count. Its paymentFee is
			// creditMoney scaled by 10000 and truncated by the long cast, and its equivalent is
			// the credit count itself.
			if (payParams.credit != null && payParams.credit.intValue() > 0) {
				JSONObject creditObj = new JSONObject();
				creditObj.put("paymentPlatform", "CREDIT");
				creditFee = (long) (payParams.creditMoney * 10000.0);
				creditObj.put("paymentFee", creditFee);
				creditObj.put("equivalent", payParams.credit.longValue());
				array.put(creditObj);
			}
			JSONObject obj = new JSONObject();
			obj.put("paymentPlatform", payParams.paymentPlatform);
			// The cash part is scaled unpaid minus scaled creditMoney, truncated, and used as both
			// fee and equivalent. For example, unpaid 30.0 and creditMoney 5.0 give 300000 - 50000
			// = 250000. creditMoney is subtracted whether or not the credit entry was added.
			long cashFee = (long) (payParams.unpaid * 10000.0 - payParams.creditMoney * 10000.0);
			obj.put("paymentFee", cashFee);
			obj.put("equivalent", cashFee);
			// Logs the combined fee, 250000 + 50000 = 300000 in the example above. With the credit
			// entry present, this matches unpaid scaled by 10000, up to truncation.
			LogUtils.error(TAG,(cashFee + creditFee) + "");
			
			array.put(obj);
			try {
				params.setBodyEntity(new StringEntity(array.toString(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				LogUtils.error(TAG, e);
			}
			break;
		case ORDER_PostWeichatPrepay:
			JSONObject wxobj = new JSONObject();
			// data must be an Integer order id. The id is attached twice, as a form body parameter
			// and as a JSON body {"saleOrderId": id}; the two callback cases below repeat this
			// pattern.
			wxobj.put("saleOrderId", ((Integer) data).intValue());
			try {
				params.addBodyParameter("saleOrderId", ((Integer) data) + "");
				params.setBodyEntity(new StringEntity(wxobj.toString(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				LogUtils.error(TAG, e);
			}
			break;
		case ORDER_CallbackWeichatPay:
			JSONObject wxobj1 = new JSONObject();
			// Uses the same body shape as the prepay request; the reply is parsed into a
			// PaymentInfo that holds only status strings.
			wxobj1.put("saleOrderId", ((Integer) data).intValue());
			try {
				params.addBodyParameter("saleOrderId", ((Integer) data) + "");
				params.setBodyEntity(new StringEntity(wxobj1.toString(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				LogUtils.error(TAG, e);
			}
			break;
		case ORDER_CallbackAlipay:
			JSONObject wxobj2 = new JSONObject();
			// Uses the same body shape again; only trade_status is read from the reply.
			wxobj2.put("saleOrderId", ((Integer) data).intValue());
			try {
				params.addBodyParameter("saleOrderId", ((Integer) data) + "");
				params.setBodyEntity(new StringEntity(wxobj2.toString(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				LogUtils.error(TAG, e);
			}
			break;
		case ORDER_GetDeliveryCost:
			DeliveryCondition condition;
			try {
				// Gson serializes the whole DeliveryCondition, so the body keys are that class's
				// field names, and renaming a field there changes the request. An encoding failure
				// here is printed rather than logged through LogUtils.
				condition = (DeliveryCondition) data;

				Gson gson = new Gson();
				String json = gson.toJson(condition);
				params.setBodyEntity(new StringEntity(json, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		return params;
	}

	/**
	 * Only the first reply in the list is read, so the list must hold at least one. A non-200
	 * reply is returned untouched. On 200 the data object is mapped into a model placed in
	 * response.result. Commands without a case, including ORDER_EditOrderStatus, leave result as
	 * it was.
	 */
	@Override
	public ApiResponse parseResponse(MsgInterface.CmdInterface cmd, List<ApiResponse> responses) {
		ApiResponse response = responses.get(0);
		if (response.statusCode == 200) {
			// optJSONObject gives null when data is missing or not an object. The cases below
			// dereference it without a check, so each one relies on the server returning a data
			// object.
			JSONObject responseData = response.body.optJSONObject("data");
			switch (cmd) {
			case ORDER_GetOrderList:
				OrderPage orderList = new OrderPage();
				// The paging values from the reply let the caller work out the next page: offset
				// 20, limit 10 and total 35 leave one more page of 5.
				orderList.offset = responseData.optInt("offset");
				orderList.pageSize = responseData.optInt("limit");
				orderList.total = responseData.optInt("total");
				JSONArray array = responseData.optJSONArray("items");

				// A missing or empty items array still yields an OrderPage with its paging fields
				// set and no orders.
				if (array == null || array.length() < 1) {
					response.result = orderList;
				} else {
					for (int i = 0; i < array.length(); i++) {
						JSONObject order = array.optJSONObject(i);
						OrderMainInfo orderInfo = new OrderMainInfo();
						orderInfo = parseOrderMainInfo(orderInfo, order);
						// 获取子订单
						JSONArray subs = order.optJSONArray("subSaleOrders");
						// Every listed order is expected to carry a subSaleOrders array, possibly
						// empty. Each child goes through the same parseOrderMainInfo mapping and
						// is attached to its parent, so the page's orders list holds parents only.
						for (int j = 0; j < subs.length(); j++) {
							JSONObject subSale = subs.optJSONObject(j);
							OrderMainInfo subOrers = new OrderMainInfo();
							subOrers = parseOrderMainInfo(subOrers, subSale);
							orderInfo.subSaleOrders.add(subOrers);
						}

						orderList.orders.add(orderInfo);
					}
					response.result = orderList;
				}
				break;
			case ORDER_CreateOrder:
				// The reply lists one id and code per created order in saleOrderCodeVos. Each
				// entry becomes an OrderMainInfo that carries only those two fields, and the list
				// is the result.
				List<OrderMainInfo> mainList = new ArrayList<OrderMainInfo>();
				JSONArray array2 = responseData.optJSONArray("saleOrderCodeVos");
				for (int i = 0; i < array2.length(); i++) {
					JSONObject obj = array2.optJSONObject(i);
					OrderMainInfo order = new OrderMainInfo();
					order.saleOrderId = obj.optInt("saleOrderId");
					order.saleOrderCode = obj.optString("saleOrderCode");
					mainList.add(order);
				}
				response.result = mainList;
				break;
			case ORDER_GetOrder:
				// The mapping mirrors parseOrderMainInfo with these differences: deliveryType is
				// kept as text; pickup address, delivery fee, per-item evaluation and inventory
				// are read; and payments come from saleOrderPayments.
				OrderMainInfo info = new OrderMainInfo();
				info.createBy = responseData.optInt("createBy") + "";
				info.createTime = responseData.optString("createTime");
				info.updateBy = responseData.optInt("updateBy") + "";
				info.auditBy = responseData.optInt("auditBy") + "";
				info.saleOrderId = responseData.optInt("saleOrderId");
				info.saleOrderType = responseData.optString("saleOrderType");
				info.saleOrderCode = responseData.optString("saleOrderCode");
				// saleOrderStatus, paymentPlatform and the three invoice objects are dereferenced
				// without null checks, so a detail reply must contain all of them.
				JSONObject statusJson = responseData.optJSONObject("saleOrderStatus");
				OrderStatusInfo statusInfo = new OrderStatusInfo();
				statusInfo.code = statusJson.optInt("code");
				statusInfo.name = statusJson.optString("name");
				statusInfo.text = statusJson.optString("text");
				// The enum is resolved from the status name, the same string that buildRequest
				// sends as saleOrderStatus when editing a status.
				statusInfo.orderStatus = OrderStatus.getInstance(statusJson.optString("name"));
				info.orderStatusInfo = statusInfo;

				JSONObject paymentJson = responseData.optJSONObject("paymentPlatform");
				PaymentInfo paymentInfo = new PaymentInfo();
				paymentInfo.code = paymentJson.optInt("code");
				paymentInfo.name = paymentJson.optString("name");
				paymentInfo.text = paymentJson.optString("text");
				info.paymentInfo = paymentInfo;

				info.appointmentId = responseData.optInt("appointmentId");
				info.userType = responseData.optString("userType");
				info.userId = responseData.optInt("userId");
				// Amounts are unscaled here, so a saleAmount of 125000 becomes 12.5.
				info.saleAmount = ArithmeticUtils.divideDefault(responseData.optDouble("saleAmount"), 10000.0);
				info.discountPrice = ArithmeticUtils.divideDefault(responseData.optDouble("discountPrice"), 10000.0);
				info.paid = ArithmeticUtils.divideDefault(responseData.optDouble("paid"), 10000.0);
				info.unpaid = ArithmeticUtils.divideDefault(responseData.optDouble("unpaid"), 10000.0);
				info.companyId = responseData.optInt("companyId") + "";
				info.receiveProvinceId = responseData.optInt("receiveProvinceId") + "";
				info.receiveCityId = responseData.optInt("receiveCityId") + "";
				info.receiveAreaId = responseData.optInt("receiveAreaId") + "";
				info.receiveName = responseData.optString("receiveName");
				info.receivePhone = responseData.optString("receivePhone");
				info.receiveCellphone = responseData.optString("receiveCellphone");
				info.receiveAddress = responseData.optString("receiveAddress");
				info.receivePostcode = responseData.optString("receivePostcode");
				info.receiveAddressFinal = responseData.optString("receiveAddressFinal");
				// memo passes through StringUtils.clean before it is stored, while note and
				// deliveryMemo are kept as received.
				info.memo = StringUtils.clean(responseData.optString("memo"));
				info.note = responseData.optString("note");
				info.deliveryMemo = responseData.optString("deliveryMemo");
				info.expectDeliveryTime = responseData.optString("expectDeliveryTime");
				info.signByOther = responseData.optInt("signByOther") + "";
				info.hasServiceProduct = responseData.optInt("hasServiceProduct") + "";
				info.sizeType = responseData.optInt("sizeType") + "";
				info.deliveryType = responseData.optString("deliveryType")+"";
				info.deliveryBy = responseData.optInt("deliveryBy") + "";
				info.deliveryNum = responseData.optInt("deliveryNum") + "";
				info.deliveryCompany = responseData.optString("deliveryCompany");
				
				// Pickup details are read only when deliveryType is exactly PICKEDUP and a
				// pickedAddress object exists. A missing pickedId falls back to -1, the same
				// no-site value the create request checks.
				if("PICKEDUP".equals(info.deliveryType)){
					JSONObject dobj = responseData.optJSONObject("pickedAddress");
					if(dobj!=null){
						info.pickSelfSiteInfo.pickedId = dobj.optInt("pickedId",-1);
						info.pickSelfSiteInfo.pickedName = dobj.optString("pickedName");
						info.pickSelfSiteInfo.pickedAddressFinal = dobj.optString("pickedAddressFinal");
						info.pickSelfSiteInfo.cellphone = dobj.optString("cellphone");
						info.pickSelfSiteInfo.workTime = dobj.optString("workTime");
					}
				}
				
				// A fresh DeliveryFeeItem holds only the fee, divided by 10000 with plain
				// division. A missing deliveryFee gives NaN from optDouble, and the division keeps
				// it NaN.
				info.deliveryFeeItem = new DeliveryFeeItem();
				info.deliveryFeeItem.deliveryFee = responseData.optDouble("deliveryFee")/10000;
				
				InvoiceInfo invoiceInfo = new InvoiceInfo();
				JSONObject invoicePayerJson = responseData.optJSONObject("invoicePayer");
				invoiceInfo.payerCode = invoicePayerJson.optInt("code") + "";
				invoiceInfo.payerName = invoicePayerJson.optString("name");
				invoiceInfo.payerText = invoicePayerJson.optString("text");
				JSONObject invoiceTypeJson = responseData.optJSONObject("invoiceType");
				invoiceInfo.typeCode = invoiceTypeJson.optInt("code") + "";
				invoiceInfo.typeName = invoiceTypeJson.optString("name");
				invoiceInfo.typeText = invoiceTypeJson.optString("text");
				JSONObject invoiceTaxTypeJson = responseData.optJSONObject("invoiceTaxType");
				invoiceInfo.taxTypeCode = invoiceTaxTypeJson.optInt("code") + "";
				invoiceInfo.taxTypeName = invoiceTaxTypeJson.optString("name");
				invoiceInfo.taxTypeText = invoiceTaxTypeJson.optString("text");
				info.invoiceInfo = invoiceInfo;
				info.invoiceTitle = responseData.optString("invoiceTitle");
				info.serviceAuditUserId = responseData.optInt("serviceAuditUserId") + "";
				info.manufacturerAuditUserId = responseData.optInt("manufacturerAuditUserId") + "";

				// 订单列表
				JSONArray saleOrderItems = responseData.optJSONArray("saleOrderItems");
				// saleOrderItems must be present; each entry becomes an OrderSubInfo appended to
				// orderSubList in server order.
				for (int i = 0; i < saleOrderItems.length(); i++) {
					JSONObject item = saleOrderItems.optJSONObject(i);
					OrderSubInfo subInfo = new OrderSubInfo();
					subInfo.saleOrderId = item.optInt("saleOrderId");
					subInfo.productId = item.optInt("productId");
					subInfo.productCode = item.optString("productCode");
					subInfo.productNames = item.optString("productNames");
					// Image paths get the AppConfig.IMAGE_URL_BASE prefix only when they are
					// non-empty, so items without an image keep their default productImage.
					if(!TextUtils.isEmpty(item.optString("productImage")))
						subInfo.productImage = AppConfig.IMAGE_URL_BASE + item.optString("productImage");
					
					// 商品使用，是否评价
					JSONObject evaluationStatus = item.optJSONObject("evaluationStatus");
					if (evaluationStatus != null) {
						subInfo.evaluationStatus = evaluationStatus.optString("name");
					}
					subInfo.productSaleType = item.optString("productSaleType");
					subInfo.productType = item.optString("productType");
					subInfo.extId = item.optInt("extId");
					subInfo.extType = item.optString("extType");
					String tempSpec = item.optString("productSpec");
					// productSpec is expected to open with one wrapper character and contain a
					// closing brace, and the text between them is kept, so {color:red} becomes
					// color:red. A spec without } makes indexOf return -1, and substring then
					// throws StringIndexOutOfBoundsException.
					subInfo.productSpec = tempSpec.substring(1, tempSpec.indexOf("}"));
					subInfo.quantity = item.optInt("quantity");
					subInfo.inventoryQuantity = item.optInt("inventoryQuantity");
					subInfo.weight = item.optDouble("weight");
					subInfo.orderPrice = ArithmeticUtils.divideDefault(item.optDouble("orderPrice"), 10000.0);
					subInfo.actualPrice = ArithmeticUtils.divideDefault(item.optDouble("actualPrice"), 10000.0);
					subInfo.cost = ArithmeticUtils.divideDefault(item.optDouble("cost"), 10000.0);
					subInfo.warranty = item.optString("warranty");
					info.orderSubList.add(subInfo);
					
					// Each item's credit is read as a long; the order-level credit is read
					// separately after the loop.
					subInfo.credit = item.optLong("credit");
				}
				

				info.notes = responseData.optString("notes");
				info.manufacturerId = responseData.optInt("manufacturerId");
				info.customerId = responseData.optInt("customerId");
				info.customer = responseData.optString("customer");
				info.credit = responseData.optLong("credit");

				JSONArray paymentArray = responseData.optJSONArray("saleOrderPayments");

				// More than one payment entry marks a split payment. The CREDIT entry sets
				// creditUsed from equivalent and creditMoney from paymentFee, both left in the
				// server's scaled unit, and any other entry sets paymentPlatform. With zero or one
				// entry, the top-level paymentPlatform name is used instead. Example: CREDIT
				// (equivalent 500, paymentFee 50000) plus a cash entry gives creditUsed 500 and
				// creditMoney 50000.
				if (paymentArray != null && paymentArray.length() > 1) {
					for (int i = 0; i < paymentArray.length(); i++) {
						JSONObject itemObj = paymentArray.optJSONObject(i);
						JSONObject paymentPlatform = itemObj.optJSONObject("paymentPlatform");
						if (paymentPlatform != null) {

							String platform = paymentPlatform.optString("name");
							if ("CREDIT".equals(platform)) {
								info.creditUsed = itemObj.optLong("equivalent");
								info.creditMoney = itemObj.optLong("paymentFee");
							} else {
								info.paymentPlatform = platform;
							}

						}
					}
				} else {
					JSONObject paymentPlatform = responseData.optJSONObject("paymentPlatform");
					if (paymentPlatform != null) {
						info.paymentPlatform = paymentPlatform.optString("name");
					}
					
				}

				response.result = info;
				break;
			case ORDER_GetDelivery:
				try {
					// Tracking data reuses ProductCategory: id holds the shipping number and name
					// the carrier. Each SubCategory is one tracking step, with its context text in
					// id and its time in name.
					ProductCategory deliveryCategory = new ProductCategory();
					deliveryCategory.subCategories = new ArrayList<ProductCategory.SubCategory>();
					deliveryCategory.id = responseData.optString("shippingNo");
					deliveryCategory.name = responseData.optString("shippingCompany");
					// Unlike the other cases, this one uses getJSONArray, getJSONObject and
					// getString, so any missing key throws. The catch logs the error and leaves
					// response.result unset.
					JSONArray deliveryArray = responseData.getJSONArray("data");
					for (int i = 0; i < deliveryArray.length(); i++) {
						ProductCategory.SubCategory itemDelivery = new ProductCategory.SubCategory();
						JSONObject objItem = deliveryArray.getJSONObject(i);
						itemDelivery.id = objItem.getString("context");
						itemDelivery.name = objItem.getString("time");
						deliveryCategory.subCategories.add(itemDelivery);
					}
					response.result = deliveryCategory;
				} catch (JSONException e) {
					LogUtils.error(TAG, e);
				}
				break;
			case ORDER_PostWeichatPrepay:
				// Every prepay field is copied as a string; missing keys become empty strings, so
				// the caller gets a PayInfo even from an incomplete reply.
				PayInfo payInfo = new PayInfo();
				payInfo.appId = responseData.optString("appId");
				payInfo.partnerId = responseData.optString("partnerId");
				payInfo.prepayId = responseData.optString("prepayId");
				payInfo.nonceStr = responseData.optString("nonceStr");
				payInfo.timeStamp = responseData.optString("timeStamp");
				payInfo.packageValue = responseData.optString("packageValue");
				payInfo.sign = responseData.optString("sign");
				response.result = payInfo;
				break;
			case ORDER_CallbackWeichatPay:
				PaymentInfo wxPayInfo = new PaymentInfo();
				// Only the three status strings are mapped; the code, name and text of this
				// PaymentInfo are not set here.
				wxPayInfo.return_code = responseData.optString("return_code");
				wxPayInfo.result_code = responseData.optString("result_code");
				wxPayInfo.trade_state = responseData.optString("trade_state");
				response.result = wxPayInfo;
				break;
			case ORDER_CallbackAlipay:
				PaymentInfo alipayInfo = new PaymentInfo();
				alipayInfo.trade_status = responseData.optString("trade_status");
				response.result = alipayInfo;
				break;
			
			//获取自提地址列表
			case ORDER_GetPickSelfSite:
				// items must be present, and each entry becomes a PickSelfSiteInfo in server
				// order. A missing pickedId gives 0 here, not the -1 fallback used by the detail
				// parse.
				JSONArray pickedArr = responseData.optJSONArray("items");
				List<PickSelfSiteInfo> listSite = new ArrayList<PickSelfSiteInfo>();
				for(int i=0;i<pickedArr.length();i++){
					PickSelfSiteInfo siteItem = new PickSelfSiteInfo();
					JSONObject pickedItem = pickedArr.optJSONObject(i);
					siteItem.pickedId = pickedItem.optInt("pickedId");
					siteItem.pickedName = pickedItem.optString("pickedName");
					siteItem.cellphone = pickedItem.optString("cellphone");
					siteItem.pickedAddressFinal = pickedItem.optString("pickedAddressFinal");
					siteItem.workTime = pickedItem.optString("workTime");
					listSite.add(siteItem);
				}
				response.result = listSite;
				break;
				
			case ORDER_GetDeliveryCost:
				DeliveryFeeItem deliveryCostItem = new DeliveryFeeItem();
				// The fee arrives scaled, so 1500 becomes 0.15. A missing fee or manufacturerId
				// defaults to 0.
				deliveryCostItem.deliveryFee = responseData.optDouble("fee", 0.0) / 10000;
				deliveryCostItem.manufacturerId = responseData.optInt("manufacturerId",0);
				response.result = deliveryCostItem;
				break;
			default:
				break;
			}
		}
		return response;
	}

	/**
	 * 解析订单信息
	 */
	private OrderMainInfo parseOrderMainInfo(OrderMainInfo orderInfo, JSONObject obj) {
		// Fills the passed instance in place and returns the same object, which the list parse
		// uses for both parents and their children. saleOrderStatus, the three invoice objects and
		// saleOrderItems must all be present, because none of them is null-checked.
		orderInfo.createBy = obj.optInt("createBy") + "";
		orderInfo.createTime = obj.optString("createTime");
		orderInfo.updateBy = obj.optInt("updateBy") + "";
		orderInfo.auditBy = obj.optInt("auditBy") + "";
		orderInfo.saleOrderId = obj.optInt("saleOrderId");
		orderInfo.saleOrderType = obj.optString("saleOrderType");
		orderInfo.saleOrderCode = obj.optString("saleOrderCode");
		JSONObject statusJson = obj.optJSONObject("saleOrderStatus");
		OrderStatusInfo statusInfo = new OrderStatusInfo();
		statusInfo.code = statusJson.optInt("code");
		statusInfo.name = statusJson.optString("name");
		statusInfo.text = statusJson.optString("text");
		statusInfo.orderStatus = OrderStatus.getInstance(statusJson.optString("name"));
		orderInfo.orderStatusInfo = statusInfo;
		orderInfo.appointmentId = obj.optInt("appointmentId");
		orderInfo.userType = obj.optString("userType");
		orderInfo.userId = obj.optInt("userId");
		orderInfo.saleAmount = ArithmeticUtils.divideDefault(obj.optDouble("saleAmount"), 10000.0);
		orderInfo.discountPrice = ArithmeticUtils.divideDefault(obj.optDouble("discountPrice"), 10000.0);
		orderInfo.paid = ArithmeticUtils.divideDefault(obj.optDouble("paid"), 10000.0);
		orderInfo.unpaid = ArithmeticUtils.divideDefault(obj.optDouble("unpaid"), 10000.0);
		orderInfo.companyId = obj.optInt("companyId") + "";
		orderInfo.receiveProvinceId = obj.optInt("receiveProvinceId") + "";
		orderInfo.receiveCityId = obj.optInt("receiveCityId") + "";
		orderInfo.receiveAreaId = obj.optInt("receiveAreaId") + "";
		orderInfo.receiveName = obj.optString("receiveName");
		orderInfo.receivePhone = obj.optString("receivePhone");
		orderInfo.receiveCellphone = obj.optString("receiveCellphone");
		orderInfo.receiveAddress = obj.optString("receiveAddress");
		orderInfo.receivePostcode = obj.optString("receivePostcode");
		orderInfo.receiveAddressFinal = obj.optString("receiveAddressFinal");
		orderInfo.memo = StringUtils.clean(obj.optString("memo"));
		orderInfo.note = obj.optString("note");
		orderInfo.deliveryMemo = obj.optString("deliveryMemo");
		orderInfo.expectDeliveryTime = obj.optString("expectDeliveryTime");
		orderInfo.signByOther = obj.optInt("signByOther") + "";
		orderInfo.hasServiceProduct = obj.optInt("hasServiceProduct") + "";
		orderInfo.sizeType = obj.optInt("sizeType") + "";
		// deliveryType is read as a number here and turned into a string, so a non-numeric value
		// yields "0"; the detail parse keeps the text instead.
		orderInfo.deliveryType = obj.optInt("deliveryType") + "";
		orderInfo.deliveryBy = obj.optInt("deliveryBy") + "";
		orderInfo.deliveryNum = obj.optInt("deliveryNum") + "";
		orderInfo.deliveryCompany = obj.optString("deliveryCompany");

		InvoiceInfo invoiceInfo = new InvoiceInfo();
		JSONObject invoicePayerJson = obj.optJSONObject("invoicePayer");
		invoiceInfo.payerCode = invoicePayerJson.optInt("code") + "";
		invoiceInfo.payerName = invoicePayerJson.optString("name");
		invoiceInfo.payerText = invoicePayerJson.optString("text");
		JSONObject invoiceTypeJson = obj.optJSONObject("invoiceType");
		invoiceInfo.typeCode = invoiceTypeJson.optInt("code") + "";
		invoiceInfo.typeName = invoiceTypeJson.optString("name");
		invoiceInfo.typeText = invoiceTypeJson.optString("text");
		JSONObject invoiceTaxTypeJson = obj.optJSONObject("invoiceTaxType");
		invoiceInfo.taxTypeCode = invoiceTaxTypeJson.optInt("code") + "";
		invoiceInfo.taxTypeName = invoiceTaxTypeJson.optString("name");
		invoiceInfo.taxTypeText = invoiceTaxTypeJson.optString("text");
		// Like the detail parse, this parse stores the invoice on the order.
		orderInfo.invoiceInfo = invoiceInfo;
		orderInfo.invoiceTitle = obj.optString("invoiceTitle");
		orderInfo.serviceAuditUserId = obj.optInt("serviceAuditUserId") + "";
		orderInfo.manufacturerAuditUserId = obj.optInt("manufacturerAuditUserId") + "";

		// 订单列表
		JSONArray saleOrderItems = obj.optJSONArray("saleOrderItems");

		// Holds the first usable product image, which becomes the order's thumbnail.
		String firstorderItemUri = "";
		for (int i = 0; i < saleOrderItems.length(); i++) {
			JSONObject item = saleOrderItems.optJSONObject(i);
			OrderSubInfo subInfo = new OrderSubInfo();
			subInfo.saleOrderId = item.optInt("saleOrderId");
			subInfo.productId = item.optInt("productId");
			subInfo.productCode = item.optString("productCode");
			subInfo.productNames = item.optString("productNames");
			if(!TextUtils.isEmpty(item.optString("productImage")))
				subInfo.productImage = AppConfig.IMAGE_URL_BASE + item.optString("productImage");
			subInfo.productSaleType = item.optString("productSaleType");
			subInfo.productType = item.optString("productType");
			subInfo.extId = item.optInt("extId");
			subInfo.extType = item.optString("extType");
			String tempSpec = item.optString("productSpec");
			subInfo.productSpec = tempSpec.substring(1, tempSpec.indexOf("}"));
			subInfo.quantity = item.optInt("quantity");
			subInfo.weight = item.optDouble("weight");
			subInfo.orderPrice = ArithmeticUtils.divideDefault(item.optDouble("orderPrice"), 10000.0);
			subInfo.actualPrice = ArithmeticUtils.divideDefault(item.optDouble("actualPrice"), 10000.0);
			subInfo.cost = ArithmeticUtils.divideDefault(item.optDouble("cost"), 10000.0);
			subInfo.warranty = item.optString("warranty");
			// Both null and empty count as not yet found, so a leading item whose productImage
			// stayed null or empty does not fix the thumbnail. With items lacking an image
			// followed by one with a.jpg, the thumbnail is IMAGE_URL_BASE plus a.jpg.
			if (firstorderItemUri == null || "".equals(firstorderItemUri)) {
				firstorderItemUri = subInfo.productImage;

			}
			orderInfo.orderSubList.add(subInfo);
		}
		orderInfo.orderThrumUri = firstorderItemUri;
		orderInfo.notes = obj.optString("notes");
		orderInfo.manufacturerId = obj.optInt("manufacturerId");
		orderInfo.customerId = obj.optInt("customerId");
		orderInfo.customer = obj.optString("customer");
		
		// List entries take the platform only from the top-level paymentPlatform;
		// saleOrderPayments is not examined here.
		JSONObject paymentPlatform = obj.optJSONObject("paymentPlatform");
		if (paymentPlatform != null) {
			orderInfo.paymentPlatform = paymentPlatform.optString("name");
		}
		
		// 商品使用，是否评价
		JSONObject evaluationStatus = obj.optJSONObject("evaluationStatus");
		if (evaluationStatus != null) {
			orderInfo.evaluationStatus = evaluationStatus.optString("name");
		}
		return orderInfo;
	}
}
