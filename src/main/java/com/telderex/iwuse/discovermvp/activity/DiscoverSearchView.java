/*
 * Callbacks through which the search presenter delivers tag, works and product results and asks
 * the screen to hide the keyboard.
 */
package com.telderex.iwuse.discovermvp.activity;

import com.telderex.iwuse.homemvp.model.UserPageQuery;
import com.telderex.iwuse.homemvp.model.WorksPage;
import com.telderex.iwuse.product.model.ProductSpecialQuery;

public interface DiscoverSearchView {
    void onTagsLoaded(UserPageQuery tags);

    void onWorksLoaded(WorksPage worksPage);

    void onProductsLoaded(ProductSpecialQuery products);

    void hideKeyboard();
}
