/*
 * Lets a presenter deliver tab categories to the main special container and ask it to broadcast
 * the selected tab.
 */
package com.telderex.iwuse.product.view;

import com.telderex.iwuse.product.model.IdName;

import java.util.ArrayList;

public interface SpecialMainCallback {
	void setSpecials(ArrayList<IdName> specilas);
	void postSelectedTab();
}
