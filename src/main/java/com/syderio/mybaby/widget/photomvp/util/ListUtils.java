package com.syderio.mybaby.widget.photomvp.util;

import java.util.Collection;

/**
 * List checks used by the sectioned photo and video adapters.
 */
public class ListUtils {

    /**
     * A null list counts as empty, so callers can test before the first data arrives.
     */
    public static boolean isEmpty(Collection<?> list) {
        // Null or zero elements give true; any element gives false.
        return list == null || list.isEmpty();
    }
}
