/*
 * Plain holder for one name string and one value string.
 */
package com.telderex.iwuse.product.model;

public class NameValuePair {
	public String name;
	public String value;
}
