/*
 * Hands out the call factory of App's shared Retrofit as an OkHttpClient.
 */
package com.brinetra.yiyi.utils;

import android.content.Context;

import com.brinetra.yiyi.App;

import okhttp3.OkHttpClient;

/**
 * Client of the type-safe Retrofit.
 */
public class TypeSafeUtils {

    /**
     * The signed client of App.getRetrofit(), so these requests carry the token, sendTime and sign
     * too and the server knows who asks.
     */
    public static OkHttpClient getOkHttpClient(Context context) throws Exception {
        // The cast throws ClassCastException if that Retrofit's call factory is not an
        // OkHttpClient.
        return (OkHttpClient) App.getRetrofit().callFactory();
    }
}
