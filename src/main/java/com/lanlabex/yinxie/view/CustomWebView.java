/*
 * A WebView configured in its constructor, so instances from layouts and from code share the same
 * settings.
 */
package com.lanlabex.yinxie.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 开启 JavaScript 与 DOM 存储、页面在本控件内跳转的 WebView
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient makes link navigation load inside this view instead of handing the
        // URL to another app.
        setWebViewClient(new WebViewClient());
    }
}
