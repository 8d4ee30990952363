package com.telderex.iwuse.order.model;

import java.io.Serializable;

/**
 * Describes a self-pickup site: its id, name, address, opening hours and contact number.
 */
public class PickSelfSiteInfo implements Serializable {
	
	/**
	 * The id starts at -1 rather than 0 until a site is assigned.
	 */
	public int pickedId = -1;		//自提点id
	public String pickedName;		//自提点名称
	public String pickedAddressFinal;	//自提点地址
	public String workTime;			//营业时间
	public String cellphone;		//联系方式
	
}
