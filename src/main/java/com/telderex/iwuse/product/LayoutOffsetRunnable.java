/*
 * Runnable that logs lastHeaderOffset and moves the ProductDetailActivity's header so its top sits
 * at that offset.
 */
package com.telderex.iwuse.product;

import android.util.Log;

class LayoutOffsetRunnable implements Runnable {
    final ProductDetailActivity activity;

    LayoutOffsetRunnable(ProductDetailActivity productdetailactivity) {
        activity = productdetailactivity;
    }

    @Override
    public void run() {
        Log.e("Main", (new StringBuilder("scorry1=")).append(activity.lastHeaderOffset).toString());
        // Width and height are kept: offset 40 with height 300 gives layout(0, 40, width, 340).
        activity.header.layout(0, activity.lastHeaderOffset, activity.header.getWidth(), activity.lastHeaderOffset + activity.header.getHeight());
    }
}
