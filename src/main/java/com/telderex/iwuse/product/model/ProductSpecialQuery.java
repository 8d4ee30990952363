/*
 * Query parameters for specials: sort, category, price range, text filters, time window, filter
 * and paging. Paging starts at offset 0 with 16 per page.
 */
package com.telderex.iwuse.product.model;

public class ProductSpecialQuery {
	public String sortOrder;
	public int sortType;
	public int categoryId;
	public int minPrice;
	public int maxPrice;
	public String priceRange;
	public String region;
	public String brandName;
	public String colorName;
	public String tagName;
	public int status;// 商品状态
	public String categoryName;
	public String keyword;// 搜索关键词
	public String startTime;
	public String endTime;
	public int filterId;// -1表示不用(1:品牌+1:风格),values can also be categoryId
	public String filterName;
	public int offset = 0;
	public int pageSize = 16;
	public int pageNumber = 0;
	public int selectedIndex = -1;
	/** Path part that selects the message type, sent as "/" + pathSegment. */
	public String pathSegment;

	public ProductSpecialQuery() {
	}

	/**
	 * Copies pageSize, offset, filterId and filterName only. pageNumber stays 0, categoryId is not
	 * copied, and selectedIndex stays -1.
	 */
	public ProductSpecialQuery(ProductSpecialPage page) {
		this.pageSize = page.pageSize;
		this.offset = page.offset;
		this.filterId = page.filterId;
		this.filterName = page.filterName;
	}
}
