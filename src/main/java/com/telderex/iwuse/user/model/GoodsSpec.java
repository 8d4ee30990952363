package com.telderex.iwuse.user.model;

/**
 * @function: 产品规格
 */
public class GoodsSpec {
	/** 颜色 */
	public String color;
	/** 材料 */
	public String material;
	/** 尺寸 */
	public String size;
	/** 最小价格 */
	public double minPrice;
	/** 最大价格 */
	public double maxPrice;
	/** 重量 g */
	public int weight;
	/** 库存 */
	public int stock;
	/** 步长 */
	public int stepCount = 1;
	/** 最小购买数量 */
	public int minCount;
	/** 最大购买数量 */
	public int maxCount;
}
