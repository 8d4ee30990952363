package com.telderex.iwuse.order.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries one paging request and its result: callers set offset, pageSize (16 by default) and
 * optional filters, and the returned page carries total and orders.
 */
public class OrderPage {
	
	public int offset = 0; 
	public int pageSize = 16;
	public int total = 0;
	public List<OrderMainInfo> orders;
	public String searchKey;
	public String sortField;
	public String statusFilter;
	
	public OrderPage() {
		// Starting with an empty list means a new page never has a null orders field.
		orders = new ArrayList<OrderMainInfo>();
	}
	
}
