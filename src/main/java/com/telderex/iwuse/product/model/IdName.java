/*
 * Plain holder pairing an integer item id with its name.
 */
package com.telderex.iwuse.product.model;

public class IdName {
	
	public int itemId;
	public String itemName;

}
