package com.telderex.iwuse.product.model;

/**
 * Paging request for the products of one special: a product query plus the special's id and the
 * most products to show.
 */
public class ProductQuery extends ProductSpecialQuery {

	public int specialId;
	public int maxCount;

	public ProductQuery() {
	}
}
