/*
 * Null-safe emptiness check for any Collection.
 */
package com.syderio.mybaby.widget.list.util;

import java.util.Collection;

/**
 * 集合判空
 */
public class ListUtils {

    /**
     * Static helper; not meant to be instantiated.
     */
    private ListUtils() {
    }

    /**
     * null 或没有元素时为 true
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
