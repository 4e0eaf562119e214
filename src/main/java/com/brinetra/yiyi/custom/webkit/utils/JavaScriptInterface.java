package com.brinetra.yiyi.custom.webkit.utils;

import java.lang.annotation.Documented;

/**
 * JavaScriptInterface Annotation
 */
@Documented
public @interface JavaScriptInterface {
}
