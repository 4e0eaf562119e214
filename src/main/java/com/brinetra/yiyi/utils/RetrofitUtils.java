package com.brinetra.yiyi.utils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * Keeps the running request of each kind, so that a new one cancels the one before it.
 */
public class RetrofitUtils {
    private static final Map<String, Call<?>> calls = new HashMap<>();

    public static void putCall2Map(String key, Call<?> call) {
        Call<?> old = calls.put(key, call);
        if (old != null && old != call) {
            old.cancel();
        }
    }
}
