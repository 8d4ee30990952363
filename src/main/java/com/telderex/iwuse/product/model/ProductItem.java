/*
 * Serializable product record that holds list fields, detail fields, special-topic fields and
 * review data in one class. Each non-default constructor fills only one small subset. The rest
 * stay at Java defaults or at their initializers. Every list starts as an empty ArrayList, so
 * lists are non-null unless reassigned.
 */
package com.telderex.iwuse.product.model;

import com.telderex.iwuse.user.model.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductItem implements Serializable {
	private static final long serialVersionUID = -8453265085770036506L;

	/**
	 * These are the values for itemType. No constructor changes itemType, so every new item starts
	 * at 23.
	 */
	public static final int ITEM_TYPE_PRODUCT_SPECIAL_DETAIL_HEAD = 22;
	public static final int ITEM_TYPE_PRODUCT_SPECIAL_WATER_PRODUCT = 23;

	public int productId;// 产品ID
	public int skateId;// 商家ID
	public int category1Id;
	public String category1Name;// 所属类型规格参数名
	public int category2Id;
	public String category2Name;// 所属类型规格参数名
	public int category3Id;
	public String category3Name;// 所属类型规格参数名
	public int brandId;
	public String brandName;// 所属品牌名
	public String briefName;// 简介
	public int parentId;
	public String productName;
	public String productStatus;
	public String productCode;
	public String description;
	public String productTag;
	public String productSpecialDesc;//专题推荐语
	public String productType;
	public int saleCount;// 销量
	public double consumerPrice;// 销售价
	public double salePrice;// 售价
	public String productImage;
	public int favoriteId;// if >0, favorited
	public int credit;
	public int total;
	public int extId;
	public String extType;
	public int recommendCount;
	public String lastUpdate;
	public String promotionWord;// 促销信息
	public String shareLink;// 分享链接
	public String productSpecialUrl;//专题链接

	public int imgWidth;//图片宽度
	public int imgHeight;//图片高度
	public boolean isAvailableForCustomer;//是否为客户可购买的商品

	//specs
	public String strSpecs = "";
	/**
	 * This field starts null, while productSpecList starts empty; code reading one spec must
	 * handle null.
	 */
	public ProductSpec productSpec;
	public int favoriteCount;
	public int quantity;// 库存量
	public ArrayList<UserInfo> recommendUsers = new ArrayList<UserInfo>();

	// productDetail;
	public double companyPrice;//发布价
	public List<ProductPicInfo> picList = new ArrayList<ProductPicInfo>();
	public List<ProductAttributeInfo> attributeList = new ArrayList<ProductAttributeInfo>();
	public ArrayList<ProductSpec> productSpecList = new ArrayList<ProductSpec>();
	public ArrayList<ProductItem> subProducts = new ArrayList<ProductItem>();
	public ArrayList<ProductItem> productSubDescriptions = new ArrayList<ProductItem>();
	public ArrayList<ProductItem> recommendProductArray = new ArrayList<ProductItem>();

	//专题商品
	public int productImage1;
	public String title;
	public String property;
	public int themeUrl;
	public String kind;
	public String picDetial;
	public int itemType = ITEM_TYPE_PRODUCT_SPECIAL_WATER_PRODUCT;

	//评价信息
	public ProductEvaluationItem productEvaluationItem;
	public int evaluationCount = 0;


	public ProductItem() {
	}
	/**
	 * Stores the int image argument in productImage1, not in the String productImage, and sets no
	 * id.
	 */
	public ProductItem(String productName, int image_1, double consumerPrice) {
		this.productName = productName;
		this.productImage1 = image_1;
		this.consumerPrice= consumerPrice;
	}
	/**
	 * Fills only the theme fields title, themeUrl, kind and property; productId stays 0.
	 */
	public ProductItem(String title, int themeUrl, String kind, String property) {
		this.title = title;
		this.property = property;
		this.themeUrl = themeUrl;
		this.kind = kind;
	}
	/**
	 * Same as the four-argument constructor, plus picDetial.
	 */
	public ProductItem(String title, int themeUrl, String kind, String property, String picDetial) {
		this.title = title;
		this.property = property;
		this.themeUrl = themeUrl;
		this.kind = kind;
		this.picDetial = picDetial;
	}
	/**
	 * ProductSpec implements Serializable because ProductItem holds it in fields, and serializing
	 * a ProductItem writes those fields too. A new spec starts with canSel 1 and isSel 0 until
	 * they are set.
	 */
	public static class ProductSpec implements Serializable {
		public int productId;
		public int productSpecId;
		public int specId;
		public int specOptionId;
		public String specName;
		public int canSel = 1;
		public int isSel = 0;
		public String customName;
		public String customImageUrl;
	}
}
