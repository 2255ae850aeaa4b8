/*
 * Null-safe emptiness check for lists, where a null list also counts as empty.
 */
package com.dorritro.framework;

import java.util.List;

public abstract class ListUtils {

    /**
     * 是否为空
     */
    public static <T> boolean isEmpty(List<T> list) {
        return list == null || list.size() <= 0;
    }

}
