/*
 * Serializable record of one product attribute: four strings with no behavior.
 */
package com.telderex.iwuse.product.model;

import java.io.Serializable;

public class ProductAttributeInfo implements Serializable {
	private static final long serialVersionUID = 4554981666886558074L;

	public String attribute1Name;//参数名称
	public String attribute2Name;//参数值
	public String attribute2Options;
	public String attribute2Value;
}
