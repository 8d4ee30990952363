package com.telderex.iwuse.product.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A theme pack of products. Kept locally as a CollectionTheme when collected.
 */
public class ThemeItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public int themeId;
	public int favoriteId;
	public int favoriteCount;
	public int picUrl;
	public String title;
	/** List picture address. */
	public String picDetial;
	public String kind;
	public String summary;
	public String property;
	public String videoUrl;
	public ArrayList<ThemeTag> tags;

	public ThemeItem() {
	}
}
