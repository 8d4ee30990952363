/*
 * Plain banner record: id, title, description and image URL.
 */
package com.telderex.iwuse.product.model;

public class ProductSpecialBanner {
	public int bannerId;
	public String title;
	public String description;
	public String imageUrl;
}
