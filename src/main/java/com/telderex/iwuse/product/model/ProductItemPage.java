package com.telderex.iwuse.product.model;

import java.util.ArrayList;

public class ProductItemPage {

	public String title;
	public String description;

	public ProductItemPage() {
		super();
	}

	public String cursor;
	/**
	 * Example value: "price asc,product_id desc", two keys at most.
	 */
	public String sortOrder;// 最多两个,以英文逗号","分割,e.g.,price asc,product_id desc.
	// supported : data_id/product_id/(vendor)/(product_order)price/product_name/(product)status/(category)order_id
	// and, the sortOrder must match to which one it belongs
	
	public int offset = 0;
	/**
	 * Defaults fetch 15 items from offset 0.
	 */
	public int pageSize = 15;
	public int pageNumber = 0;
	public String naviImage;
	public String shareLink;

	public ArrayList<ProductItem> items = new ArrayList<ProductItem>();

}
