/*
 * Holds one order line as public fields mapped to tab_order_item by xUtils db annotations. The
 * link to its order is only the plain saleOrderId column, with no foreign-key annotation, so an
 * order's items are found by querying that column.
 */
package com.telderex.iwuse.order.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * One item of a sale order. Prices are in yuan. Stored locally in tab_order_item, found again by
 * saleOrderId.
 */
@Table(name = "tab_order_item")
public class OrderSubInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Local row key, given by the database. */
	@Id(column = "id")
	public int id;
	/**
	 * This column is not unique: every item of one order carries the same saleOrderId.
	 */
	@Column(column = "saleOrderId")
	public int saleOrderId;
	@Column(column = "productId")
	public int productId;
	@Column(column = "productCode")
	public String productCode;
	@Column(column = "productNames")
	public String productNames;
	@Column(column = "productImage")
	public String productImage;
	@Column(column = "productSpec")
	public String productSpec;
	@Column(column = "productDesc")
	public String productDesc;
	@Column(column = "productSaleType")
	public String productSaleType;
	@Column(column = "productType")
	public String productType;
	@Column(column = "extId")
	public int extId;
	@Column(column = "extType")
	public String extType;
	@Column(column = "evaluationStatus")
	public String evaluationStatus;
	@Column(column = "warranty")
	public String warranty;
	@Column(column = "product_time")
	public String product_time;
	@Column(column = "quantity")
	public int quantity;
	@Column(column = "inventoryQuantity")
	public int inventoryQuantity;
	@Column(column = "weight")
	public double weight;
	@Column(column = "orderPrice")
	public double orderPrice;
	@Column(column = "actualPrice")
	public double actualPrice;
	@Column(column = "cost")
	public double cost;
	@Column(column = "productAmount")
	public double productAmount;
	/**
	 * The credit here is a primitive long, so "none" reads as 0, unlike the nullable Long on the
	 * order.
	 */
	@Column(column = "credit")
	public long credit;

	/**
	 * The public no-argument constructor lets the database mapping create rows by reflection.
	 */
	public OrderSubInfo() {
	}
}
