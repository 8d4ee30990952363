/*
 * Callback for a changed item type and the start, success or failure of a load.
 */
package com.telderex.iwuse.product;

public interface ProductSelectCallback {
    void onItemChanged(int itemType);

    void onLoadStart();

    void onLoadSuccess();

    void onLoadFailed();
}
