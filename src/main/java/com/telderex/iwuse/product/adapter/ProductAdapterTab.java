/*
 * Defines the two tabs of the product page, each tying a position to the fragment class shown
 * there and the string resource for its title. fromTabIndex maps a pager position back to its tab.
 */
package com.telderex.iwuse.product.adapter;

import android.support.v4.app.Fragment;

import com.telderex.iwuse.R;
import com.telderex.iwuse.product.view.ProductDetailFragment;
import com.telderex.iwuse.product.view.ProductSaleRecordFragment;

public enum ProductAdapterTab {

    PAGE_TAB1(0, ProductDetailFragment.class, R.string.product_detail),
    PAGE_TAB2(1, ProductSaleRecordFragment.class, R.string.his_product_sale_record);

    public final int tabIndex;
    public final Class<? extends Fragment> clazz;
    public final int resId;
    public final int fragmentId;

    ProductAdapterTab(int index, Class<? extends Fragment> clazz, int resId) {
        this.tabIndex = index;
        this.clazz = clazz;
        this.resId = resId;
        // fragmentId mirrors tabIndex, so it is 0 or 1.
        this.fragmentId = tabIndex;
    }

    public static final ProductAdapterTab fromTabIndex(int position) {
        for (ProductAdapterTab tab : values()) {
            if (tab.tabIndex == position) {
                return tab;
            }
        }
        // A position with no tab, such as 2 or -1, gives null, so callers must check.
        return null;
    }

}
