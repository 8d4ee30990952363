/*
 * One page of SaleFlowItem groups with a title, a description and a group type. Paging starts at
 * offset 0 with 15 per page.
 */
package com.telderex.iwuse.product.model;

import java.util.ArrayList;

public class ProductGroupPage {

	public String title;
	public String description;
	public int groupType;

	public int offset = 0;
	public int pageSize = 15;
	public int pageNumber = 0;

	public ArrayList<SaleFlowItem> groups = new ArrayList<SaleFlowItem>();

}
