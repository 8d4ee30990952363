/*
 * Lets a presenter show a work and its hot topics, clear a buy request and open the shopping cart.
 */
package com.telderex.iwuse.homemvp.activity;

import com.telderex.iwuse.homemvp.model.WorksPage;
import com.telderex.iwuse.homemvp.model.Works;

public interface SpecialDetailView {
    void showWorks(Works works);

    void showHotTopics(WorksPage worksPage);

    void clearBuyRequest();

    void openShoppingCart();
}
