package com.telderex.iwuse.product.model;

/**
 * Paging request for the products of a special.
 */
public class ProductQuery {

	public int specialId;
	public int offset = 0;
	public int pageSize = 16;
	public int maxCount;

	public ProductQuery() {
	}
}
