package com.telderex.iwuse.product.model;

import java.util.ArrayList;

/**
 * One page of a special's products with the special's share address and the total count.
 */
public class ProductListContent {

	public ArrayList<ProductItem> products = new ArrayList<ProductItem>();
	public String shareUrl;
	public int totalCount;

	public ProductListContent() {
	}
}
