/*
 * Serializable tag record: tag id, name and tag category id.
 */
package com.telderex.iwuse.product.model;

import java.io.Serializable;

public class ThemeTag implements Serializable {
	
	/**
	 * 问题标签
	 */
	public static final long serialVersionUID = -224894523417864760L;
	public int tagId;
	public String name;
	public int tagCategoryId;
}
