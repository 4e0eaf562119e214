/*
 * Declares an empty class with no fields or methods.
 */
package com.brinetra.yiyi.custom.webkit.utils;

public class X5WebViewDataBase  {
}
