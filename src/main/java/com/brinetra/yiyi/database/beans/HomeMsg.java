/*
 * Plain message card data: a title, a description, an icon given as a URL or a resource id, and a
 * time.
 */
package com.brinetra.yiyi.database.beans;

public class HomeMsg {
    public String title;
    public String desc;
    public String iconUrl;
    public int iconUrlResource;
    public String datetime;
}
