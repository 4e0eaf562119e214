package com.brinetra.yiyi.utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Collection helpers. newList drains the iterator into a new ArrayList and leaves the iterator
 * used up; union copies both sets into a new HashSet and changes neither, and a null set throws.
 */
public class SetUtils {

    public static <T> List<T> newList(Iterator<T> iterator) {
        List<T> list = new ArrayList<>();
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        return list;
    }

    /**
     * A new set with the elements of both.
     */
    public static Set union(Set first, Set second) {
        Set all = new HashSet(first);
        all.addAll(second);
        return all;
    }
}
