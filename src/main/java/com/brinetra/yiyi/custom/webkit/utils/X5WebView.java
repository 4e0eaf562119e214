/*
 * Configures the X5 web view once, in its constructor, so every instance inflated from XML gets
 * the same JavaScript and client settings.
 */
package com.brinetra.yiyi.custom.webkit.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * X5 web view with JavaScript on, which opens links in itself.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
