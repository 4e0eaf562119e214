package com.github.lazylibrary.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for lazylibrary's ToastUtils (no registry serves lazylibrary): a short toast.
 */
public class ToastUtils {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
