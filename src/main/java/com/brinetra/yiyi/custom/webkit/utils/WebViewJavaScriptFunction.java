/*
 * Callback receiving a tag string when a JavaScript function is called.
 */
package com.brinetra.yiyi.custom.webkit.utils;

public interface WebViewJavaScriptFunction {
        void onJsFunctionCalled(String tag);
    }
