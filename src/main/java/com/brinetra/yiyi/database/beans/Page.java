/*
 * Generic page of results: the items plus the page number and page size.
 */
package com.brinetra.yiyi.database.beans;

import java.util.List;

public class Page <T>{
    public List<T> list;

   public int pageNum;
   public int pageSize;
}
