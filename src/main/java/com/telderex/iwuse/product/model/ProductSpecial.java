/*
 * One special entry whose type field holds one of the SPECIAL_TYPE constants, the consecutive
 * values 97 to 105. The nested classes hold its blocks, ads, options and SKUs. All lists start
 * empty and product starts as a new ProductItem, so those are non-null unless reassigned.
 * mainBlock and mainSku start null. ProductSpecialPage's ProductItemPage constructor builds
 * entries of SPECIAL_TYPE_9 that carry only product.
 */
package com.telderex.iwuse.product.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductSpecial {
	
	public static final int SPECIAL_TYPE_1 = 97;//活动一
	public static final int SPECIAL_TYPE_2 = 98;//活动二
	public static final int SPECIAL_TYPE_3 = 99;//活动三
	public static final int SPECIAL_TYPE_4 = 100;//活动四
	public static final int SPECIAL_TYPE_5 = 101;//活动五
	public static final int SPECIAL_TYPE_6 = 102;//活动六
	public static final int SPECIAL_TYPE_7 = 103;//活动七
	public static final int SPECIAL_TYPE_8 = 104;//活动八
	public static final int SPECIAL_TYPE_9 = 105;//瀑布流

	public int specialId;
	public String title;
	public String picUrl;
	public int count;
	public String linkUrl;
	public int type;
	public ProductSpecialBlock mainBlock;
	public ArrayList<ProductSpecialAd> ads = new ArrayList<ProductSpecialAd>();
	public ArrayList<ProductSpecialSku> skus = new ArrayList<ProductSpecialSku>();//正 三角标 促销图
	public ArrayList<ProductSpecialBlock> blocks = new ArrayList<ProductSpecialBlock>();
	public ArrayList<ProductSpecialOption> options = new ArrayList<ProductSpecialOption>();
	public ArrayList<ProductSpecialSku> priceItems = new ArrayList<ProductSpecialSku>();
	//单品信息
	public ProductItem product = new ProductItem();
	/**
	 * Starts null, unlike the lists, so callers must check it before use.
	 */
	public ProductSpecialSku mainSku;

	public static class ProductSpecialBlock{
		public int blockId;
		public int blockType;
		public int blockOrder;
		public String blockTitle;
		public String blockContent;
	}
	/**
	 * Only this nested class implements Serializable. ProductSpecial itself and the other nested
	 * classes do not.
	 */
	public static class ProductSpecialAd implements Serializable{
		public int specialAdId;
		public String appPhoto;
		public String applyType;
		public String applyAreaName;
		public String applyAreaDesc;
		public int applyValue;
	}
	public static class ProductSpecialOption {
		public int optionId;
		public int optionType;
		public String optionName;
		public String optionValue;
	}
	public static class ProductSpecialSku{
		public int skuId;
		public String skuName;
		public String specCode;
		public double price;
		public String remark;
		public double originalPrice;
		public String specImage;
	}
}
