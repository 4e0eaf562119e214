package com.tencent.smtt.sdk;

/**
 * Stand-in for X5's WebChromeClient: told of the title of each page the X5 WebView stand-in loads.
 */
public class WebChromeClient {

    public void onReceivedTitle(WebView view, String title) {
    }
}
