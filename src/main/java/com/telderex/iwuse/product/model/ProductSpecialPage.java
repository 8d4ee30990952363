/*
 * Page of ProductSpecial entries with filter, sort and category fields. Paging starts at offset 0
 * with 20 per page.
 */
package com.telderex.iwuse.product.model;

import java.util.ArrayList;

public class ProductSpecialPage {

	public int filterId;// -1表示不用
	public String filterName;
	public String sortName;
	public int offset = 0;
	public int pageSize = 20;
	public int pageNumber = 0;
	public int categoryId;

	public ArrayList<ProductSpecial> specials = new ArrayList<ProductSpecial>();

	public ProductSpecialPage() {
	}

	/**
	 * Copies offset, pageSize and pageNumber, and leaves filterId at 0 rather than -1. Each item
	 * becomes a new SPECIAL_TYPE_9 (105) entry in the same order, so an empty page gives an empty
	 * specials list.
	 */
	public ProductSpecialPage(ProductItemPage page) {
		this.offset = page.offset;
		this.pageSize = page.pageSize;
		this.pageNumber = page.pageNumber;
		ProductSpecial productSpecial;
		for (ProductItem item : page.items) {
			productSpecial = new ProductSpecial();
			productSpecial.type = ProductSpecial.SPECIAL_TYPE_9;
			productSpecial.product = item;
			this.specials.add(productSpecial);
		}
	}
}
