package com.telderex.iwuse.product.model;

import java.util.ArrayList;

public class CategoryNode {

	/**
	 * Children start empty and non-null, and parentNode stays null unless assigned, so both
	 * directions of a link must be set by whoever builds the tree.
	 */
	public boolean selected;// if a root category node, means if it's option has been choosed. if a child category node, means if it has been choosed.
	public int categoryId;
	public String categoryName;
	public CategoryNode parentNode;
	public ArrayList<CategoryNode> children = new ArrayList<CategoryNode>();

}
