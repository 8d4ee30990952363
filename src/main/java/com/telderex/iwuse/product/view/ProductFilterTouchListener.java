/*
 * Calls onBackPressed on ProductFilterFragment for every touch event on the view and returns true,
 * so the event is consumed.
 */
package com.telderex.iwuse.product.view;

import android.view.MotionEvent;
import android.view.View;

class ProductFilterTouchListener implements View.OnTouchListener {

    final ProductFilterFragment fragment;

    ProductFilterTouchListener(ProductFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.onBackPressed();
        return true;
    }
}
