/*
 * Holds one delivery fee, tied to the manufacturer it is charged for.
 */
package com.telderex.iwuse.order.model;

import java.io.Serializable;

public class DeliveryFeeItem implements Serializable {

	public int manufacturerId;			//厂家id
	public double deliveryFee;			//快递费用
	
}
