package com.telderex.iwuse.order.model;

import java.io.Serializable;

/**
 * Holds the invoice choices as three code, name and text triples: one for the invoice type, one
 * for the payer title and one for the tax type.
 */
public class InvoiceInfo implements Serializable {

	private static final long serialVersionUID = -3925035353470022022L;
	
	//发票类型
	public String typeCode;
	public String typeName;
	public String typeText;
	//发票抬头
	public String payerCode;
	public String payerName;
	public String payerText;
	public String taxTypeCode;
	public String taxTypeName;
	public String taxTypeText;
	
}
