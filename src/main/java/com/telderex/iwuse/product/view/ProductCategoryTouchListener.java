/*
 * Calls onBackPressed on ProductCategoryFragment for every touch event on the view, not only taps,
 * and returns true so the event is consumed.
 */
package com.telderex.iwuse.product.view;

import android.view.MotionEvent;
import android.view.View;

class ProductCategoryTouchListener implements View.OnTouchListener {

    final ProductCategoryFragment fragment;

    ProductCategoryTouchListener(ProductCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.onBackPressed();
        return true;
    }

}
