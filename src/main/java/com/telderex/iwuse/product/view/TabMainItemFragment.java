/*
 * Shows a tab page whose number is read from the ARG_INDEX argument and written into its label.
 * Two seconds later, TabMainItemHandler hides the progress bar and shows the label. Removing
 * message 1 on destroy stops the handler from touching views after the content is torn down.
 */
package com.telderex.iwuse.product.view;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telderex.iwuse.R;

import base.BaseFragment;

/**
 * TabMain子页面
 */
public class TabMainItemFragment extends BaseFragment {

    public static final String ARG_INDEX = "intent_int_index";

    private Handler handler = new TabMainItemHandler(this);

    /**
     * These fields are package-private so TabMainItemHandler can change their visibility.
     */
    ProgressBar progressBar;

    TextView textView;

    private int index;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);

        setContentView(R.layout.fragment_tabmain_item);

        // getInt returns 0 if the key is absent, but getArguments must not be null.
        index = getArguments().getInt(ARG_INDEX);

        progressBar = (ProgressBar) findViewById(R.id.fragment_mainTab_item_progressBar);
        textView = (TextView) findViewById(R.id.fragment_mainTab_item_textView);

        textView.setText("界面 " + index + " 加载完毕");

        // The message's what value is 1 so that onDestroyContent can remove exactly this pending
        // message.
        handler.sendEmptyMessageDelayed(1, 2000);
    }

    @Override
    public void onDestroyContent() {
        super.onDestroyContent();
        handler.removeMessages(1);
    }
}
