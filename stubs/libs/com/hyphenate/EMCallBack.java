package com.hyphenate;

/**
 * Stand-in for Hyphenate's EMCallBack (no registry serves the Hyphenate chat SDK): how an
 * operation ended.
 */
public interface EMCallBack {

    void onSuccess();

    void onProgress(int progress, String status);

    void onError(int code, String error);
}
