package com.telderex.iwuse.order.model;

import java.io.Serializable;

/**
 * Describes a payment method by code, name and text, plus the raw result fields from the WeChat
 * Pay and Alipay payment results.
 */
public class PaymentInfo implements Serializable {

	private static final long serialVersionUID = 6436328008842030511L;
	
	public int code;					//付款方式代码
	public String name;
	public String text;
	public String result_code;			//微信支付结果
	public String return_code;		//微信支付结果
	public String trade_state;			//微信支付结果
	public String trade_status;			//支付宝支付结果

	
}
