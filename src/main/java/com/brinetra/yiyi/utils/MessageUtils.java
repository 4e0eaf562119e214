/*
 * Picks the text to show for a failed request: a fixed network text, or the reply's desc.
 */
package com.brinetra.yiyi.utils;

import android.text.TextUtils;

import com.brinetra.yiyi.database.beans.Response;

/**
 * Texts shown for failed requests.
 */
public class MessageUtils {
    public static final String CONN_ERROR = "网络请求出现问题";
    public static final String API_ERROR = "服务器请求错误";

    /**
     * The server's desc, or a general failure text when there is no reply or no desc.
     */
    public static String getApiMessage(Response response) {
        return getApiMessage(response, API_ERROR);
    }

    public static String getApiMessage(Response response, String defaultMsg) {
        // A missing reply and a null or empty desc both give defaultMsg, which is returned
        // unchanged even if it is null.
        if (response == null || TextUtils.isEmpty(response.desc)) {
            return defaultMsg;
        }
        return response.desc;
    }
}
