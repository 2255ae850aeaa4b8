/*
 * Builds a two-element list, first then second, through ListFactory.asList on a new array.
 */
package app.util;

import java.util.List;

import collection.ListFactory;

public abstract class PairListUtil {

    public static List listOf(Object first, Object second) {
        return ListFactory.asList(new Object[]{first, second});
    }
}
