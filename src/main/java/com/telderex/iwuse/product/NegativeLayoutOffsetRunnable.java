/*
 * Runnable that logs the negated headerOffset and lays the header out that far above its parent's
 * top, keeping its size.
 */
package com.telderex.iwuse.product;

import android.util.Log;

class NegativeLayoutOffsetRunnable implements Runnable {
    final ProductDetailActivity activity;

    NegativeLayoutOffsetRunnable(ProductDetailActivity productdetailactivity) {
        activity = productdetailactivity;
    }

    @Override
    public void run() {
        Log.e("Main", (new StringBuilder("scorry=")).append(-activity.headerOffset).toString());
        // Example: headerOffset 120 with height 300 gives layout(0, -120, width, 180).
        activity.header.layout(0, -activity.headerOffset, activity.header.getWidth(), -activity.headerOffset + activity.header.getHeight());
    }
}
