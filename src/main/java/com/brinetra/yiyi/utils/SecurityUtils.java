/*
 * Builds the request signature string and hashes it with MD5.
 */
package com.brinetra.yiyi.utils;

import cn.finalteam.toolsfinal.coder.MD5Coder;

import java.util.Map;

/**
 * Request signing shared with the server.
 */
public class SecurityUtils {

    /**
     * The lowercase MD5 of the fields in the map's order as k=v joined by "&", followed by
     * "&sendTime=" and sendTime: {a=1,b=2} at 12345 signs "a=1&b=2&sendTime=12345".
     */
    public static String buildSign(Map<String, String> sortedParams, String sendTime) {
        // Entries are taken in the map's own iteration order and are not sorted here, so the
        // caller must pass a sorted map; an empty map signs only "sendTime=" and the time.
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sortedParams.entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        text.append("sendTime=").append(sendTime);
        return MD5Coder.getMD5Code(text.toString());
    }
}
