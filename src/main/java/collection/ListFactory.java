package collection;

import java.util.Arrays;
import java.util.List;

/**
 * Builds the fixed-size lists of app.util's listOf helpers.
 */
public abstract class ListFactory {

    public static List asList(Object[] elements) {
        return Arrays.asList(elements);
    }
}
