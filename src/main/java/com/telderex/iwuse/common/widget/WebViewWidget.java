package com.telderex.iwuse.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView that opens links inside itself, runs the page's scripts, and tells a listener when a
 * page has finished loading.
 */
public class WebViewWidget extends WebView {

    /** Told when a page has finished loading. */
    public interface LoadListener {
        void onPageFinished(WebViewWidget view, String url);
    }

    private LoadListener loadListener;

    public WebViewWidget(Context context) {
        this(context, null);
    }

    public WebViewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadListener != null) {
                    loadListener.onPageFinished(WebViewWidget.this, url);
                }
            }
        });
    }

    public void setLoadListener(LoadListener listener) {
        loadListener = listener;
    }
}
