/*
 * Screen size helpers. dip2px rounds dp times density to the nearest pixel: 3 dp at density 1.5
 * gives 4.5 + 0.5, so 5.
 */
package com.brinetra.yiyi.utils;

import android.content.Context;

public class ScreenUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
