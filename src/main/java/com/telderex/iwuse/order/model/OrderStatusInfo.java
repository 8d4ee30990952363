package com.telderex.iwuse.order.model;

import com.telderex.iwuse.constants.OrderStatus;

import java.io.Serializable;

/**
 * Describes one order status as a numeric code, a name and a display text, together with the
 * matching OrderStatus value.
 */
public class OrderStatusInfo implements Serializable {

	private static final long serialVersionUID = 3225430377244357971L;
	
	public int code;
	public String name;
	public String text;
	public OrderStatus orderStatus;
	
}
