/*
 * Handler for TabMainItemFragment that, for any message whatever its what, hides the progress bar
 * and shows the text view, on the Looper of the thread that created it.
 */
package com.telderex.iwuse.product.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class TabMainItemHandler extends Handler {

    final TabMainItemFragment fragment;

    TabMainItemHandler(TabMainItemFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void handleMessage(Message msg) {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.textView.setVisibility(View.VISIBLE);
    }
}
