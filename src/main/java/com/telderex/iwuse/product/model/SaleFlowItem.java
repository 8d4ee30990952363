package com.telderex.iwuse.product.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One sale record of a product: who bought it, when, where from, and the specs bought.
 */
public class SaleFlowItem {

	public int userId;
	public String nickname;
	public String photo;
	public String createTime;
	public String province;
	public String city;
	public String area;
	/** Custom names of the specs joined with ";". */
	public String specsText;
	public List<SaleFlowSpec> specs = new ArrayList<SaleFlowSpec>();

	public SaleFlowItem() {
	}

	/**
	 * One spec option of the product bought.
	 */
	public static class SaleFlowSpec {
		public int specId;
		public int specOptionId;
		public int productId;
		public String specName;
		public String customName;
	}
}
