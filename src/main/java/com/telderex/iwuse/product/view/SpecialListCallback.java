/*
 * Lets a presenter hand product specials to the list: a single ad entry, lists to prepend or
 * append, a loaded page, and a scroll-to-top request.
 */
package com.telderex.iwuse.product.view;

import com.telderex.iwuse.product.model.ProductSpecial;
import com.telderex.iwuse.product.model.ProductSpecialPage;

import java.util.ArrayList;

public interface SpecialListCallback {
	void addSpecial(ProductSpecial special);
	void addSpecials(ArrayList<ProductSpecial> it);
	void appendSpecials(ArrayList<ProductSpecial> it);
	void onPageLoaded(ProductSpecialPage page);
	void scrollToTop();
}
