package com.telderex.iwuse.common.base;

/**
 * A screen that shows the cart and is told when the cart has become empty.
 */
public interface CartRefreshListener {

    void onEmpty();
}
