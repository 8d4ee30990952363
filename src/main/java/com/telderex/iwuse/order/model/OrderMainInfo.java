/*
 * Holds a whole order as public fields: the scalar head fields map to columns of tab_order through
 * xUtils db annotations, while the status, payment, invoice, delivery-fee and pick-up objects, the
 * item list and the child orders are plain fields filled by whoever builds the object. The items
 * are stored on their own as OrderSubInfo rows that carry this saleOrderId. Child orders use this
 * same class, so a split order nests complete orders of the same shape.
 */
package com.telderex.iwuse.order.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A sale order: the order head, its items (orderSubList) and, for a split order, its child
 * orders. Amounts are in yuan (the server's values divided by 10000). Stored locally in
 * tab_order, one row per saleOrderId; the nested objects are not columns.
 */
@Table(name = "tab_order")
public class OrderMainInfo implements Serializable {

	/**
	 * The version is fixed, so a serialized copy stays readable as long as the fields change in
	 * compatible ways.
	 */
	private static final long serialVersionUID = 1L;

	@Id(column = "saleOrderId")
	@NoAutoIncrement
	public int saleOrderId;
	@Column(column = "saleOrderCode")
	public String saleOrderCode;
	@Column(column = "saleOrderType")
	public String saleOrderType;
	@Column(column = "customerId")
	public int customerId;
	@Column(column = "customer")
	public String customer;
	@Column(column = "userId")
	public int userId;
	@Column(column = "userType")
	public String userType;
	@Column(column = "companyId")
	public String companyId;
	@Column(column = "manufacturerId")
	public int manufacturerId;
	@Column(column = "appointmentId")
	public int appointmentId;
	/** -1: no store chosen. */
	@Column(column = "storeId")
	public int storeId = -1;

	/**
	 * Times are kept as the strings the server sends; nothing here parses or checks them.
	 */
	@Column(column = "createTime")
	public String createTime;
	@Column(column = "orderTime")
	public String orderTime;
	@Column(column = "createBy")
	public String createBy;
	@Column(column = "updateBy")
	public String updateBy;
	@Column(column = "auditBy")
	public String auditBy;
	@Column(column = "manufacturerAuditUserId")
	public String manufacturerAuditUserId;
	@Column(column = "serviceAuditUserId")
	public String serviceAuditUserId;

	/**
	 * Receiver details are all strings, including the province, city and area ids.
	 */
	@Column(column = "receiveName")
	public String receiveName;
	@Column(column = "receiveCellphone")
	public String receiveCellphone;
	@Column(column = "receivePhone")
	public String receivePhone;
	@Column(column = "receiveAddress")
	public String receiveAddress;
	@Column(column = "receiveAddressFinal")
	public String receiveAddressFinal;
	@Column(column = "receivePostcode")
	public String receivePostcode;
	@Column(column = "receiveProvinceId")
	public String receiveProvinceId;
	@Column(column = "receiveCityId")
	public String receiveCityId;
	@Column(column = "receiveAreaId")
	public String receiveAreaId;

	@Column(column = "deliveryType")
	public String deliveryType;
	@Column(column = "deliveryBy")
	public String deliveryBy;
	@Column(column = "deliveryCompany")
	public String deliveryCompany;
	@Column(column = "deliveryNum")
	public String deliveryNum;
	@Column(column = "deliveryMemo")
	public String deliveryMemo;
	@Column(column = "expectDeliveryTime")
	public String expectDeliveryTime;
	@Column(column = "signByOther")
	public String signByOther;
	@Column(column = "sizeType")
	public String sizeType;
	@Column(column = "hasServiceProduct")
	public String hasServiceProduct;

	@Column(column = "invoiceTitle")
	public String invoiceTitle;
	@Column(column = "memo")
	public String memo;
	@Column(column = "note")
	public String note;
	@Column(column = "notes")
	public String notes;
	@Column(column = "orderThrumUri")
	public String orderThrumUri;
	@Column(column = "evaluationStatus")
	public String evaluationStatus;
	@Column(column = "shoppingcartIds")
	public String shoppingcartIds;

	/**
	 * The status text and the numeric status code are separate columns; nothing in this class
	 * keeps them in step.
	 */
	@Column(column = "orderStatus")
	public String orderStatus;
	@Column(column = "orderStatusCode")
	public int orderStatusCode;
	@Column(column = "paymentPlatform")
	public String paymentPlatform;
	@Column(column = "payType")
	public String payType;

	/**
	 * Amounts are doubles, so sums of them can carry rounding error; paid and unpaid are stored as
	 * given, not derived from saleAmount.
	 */
	@Column(column = "saleAmount")
	public double saleAmount;
	@Column(column = "discountPrice")
	public double discountPrice;
	@Column(column = "paid")
	public double paid;
	@Column(column = "unpaid")
	public double unpaid;
	/** Money paid with credit points. */
	@Column(column = "creditMoney")
	public double creditMoney;
	/** Credit points used, as the server counts them. */
	@Column(column = "creditUsed")
	public long creditUsed;
	/** Credit points to spend on this order; null when none. */
	@Column(column = "credit")
	public Long credit;

	/**
	 * An object made by the empty constructor starts with these four set to null, so readers must
	 * check them.
	 */
	public OrderStatusInfo orderStatusInfo;
	public PaymentInfo paymentInfo;
	public InvoiceInfo invoiceInfo;
	public DeliveryFeeItem deliveryFeeItem;
	/**
	 * The pick-up info and both lists start out non-null, so new orders can be read or appended to
	 * without a null check.
	 */
	public PickSelfSiteInfo pickSelfSiteInfo = new PickSelfSiteInfo();
	public List<OrderSubInfo> orderSubList = new ArrayList<OrderSubInfo>();
	/** Child orders of a split order. */
	public ArrayList<OrderMainInfo> subSaleOrders = new ArrayList<OrderMainInfo>();

	/**
	 * The public no-argument constructor lets the database mapping create instances by reflection.
	 */
	public OrderMainInfo() {
	}

	/**
	 * Returns the field as is, which can be null.
	 */
	public OrderStatusInfo getOrderStatusInfo() {
		return orderStatusInfo;
	}
}
