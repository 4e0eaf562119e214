/*
 * Generic response wrapper: a result code, a description and a list of typed items.
 */
package com.brinetra.yiyi.database.beans;

import java.util.List;

public class ResponseList<T> {
    public List<T> data;
    public String desc;
    public int result;
}
