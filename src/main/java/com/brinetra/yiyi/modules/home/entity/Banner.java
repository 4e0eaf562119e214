/*
 * Data holder for one banner: an id, an image URL, a target URL and a creation time string.
 */
package com.brinetra.yiyi.modules.home.entity;

public class Banner {
    public int bannerId;
    public String photoUrl;
    public String url;
    public String createTimeString;
}
