/*
 * Serializable picture entry of a product: URI, width, height, title and description.
 */
package com.telderex.iwuse.product.model;

import java.io.Serializable;

public class ProductPicInfo implements Serializable {
	private static final long serialVersionUID = -3295253299530852869L;

	public String pictureUri;//图片URi
	public int width;//图片的宽度
	public int height;//图片的高度
	public String title;
	public String description;
}
