package com.tencent.smtt.sdk;

/**
 * Stand-in for X5's WebViewClient: the platform's, which opens links in the view itself.
 */
public class WebViewClient extends android.webkit.WebViewClient {
}
