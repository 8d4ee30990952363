package com.telderex.iwuse.order.model;

import java.util.ArrayList;

/**
 * Describes a product category by id, code, label and name, with a list of nested subcategories
 * that each have only an id and a name.
 */
public class ProductCategory {
	
	public String id;
	public String code;
	public String label;
	public String name;
	public ArrayList<SubCategory> subCategories;
	
	/**
	 * The no-argument form leaves every field null, including subCategories.
	 */
	public ProductCategory() {
		
	}
	
	public ProductCategory(String code, String label) {
		this.code = code;
		this.label = label;
	}
	

	public static class SubCategory {
		
		public String id;
		public String name;
		
	}
}
