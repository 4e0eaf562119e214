/*
 * Generic response wrapper: a result code, a description and a single typed data payload.
 */
package com.brinetra.yiyi.database.beans;

public class Response<T> {
    public T data;
    public String desc;
    public int result;
}
