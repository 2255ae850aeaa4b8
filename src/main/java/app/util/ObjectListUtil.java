/*
 * Builds a one-element list by passing a fresh single-slot array to ListFactory.asList.
 */
package app.util;

import java.util.List;

import collection.ListFactory;

public abstract class ObjectListUtil {

    public static List listOf(Object element) {
        return ListFactory.asList(new Object[]{element});
    }
}
