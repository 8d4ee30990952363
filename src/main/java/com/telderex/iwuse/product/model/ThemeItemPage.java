/*
 * One page of ThemeItem entries with a title and a description. Paging starts at offset 0 with 15
 * per page.
 */
package com.telderex.iwuse.product.model;

import java.util.ArrayList;

public class ThemeItemPage {

	public String title;
	public String description;

	public ThemeItemPage() {
	}

	public int offset = 0;
	public int pageSize = 15;
	public int pageNumber = 0;

	public ArrayList<ThemeItem> items = new ArrayList<ThemeItem>();

}
