/*
 * Groups an area id with a list of product ids, which starts out empty.
 */
package com.telderex.iwuse.order.model;

import java.util.ArrayList;

public class DeliveryCondition {

	public int areaId;
	public ArrayList<Integer> productIds = new ArrayList<Integer>();
	
}
