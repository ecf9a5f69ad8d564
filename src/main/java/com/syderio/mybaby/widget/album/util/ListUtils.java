/*
 * Null-safe emptiness checks for collections and maps; a null argument counts as empty rather than
 * throwing.
 */
package com.syderio.mybaby.widget.album.util;

import java.util.Collection;
import java.util.Map;

/**
 * 集合判空
 */
public class ListUtils {

    private ListUtils() {
    }

    /**
     * null 或没有元素时为 true
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * null 或没有键值时为 true
     */
    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
