// Stand-in for ObjectBox (io.objectbox:objectbox-java), whose database is native code that cannot load on this JVM.
package io.objectbox.query;

import java.util.Map;

public interface QueryCondition<T> {
    /** Both this and the other condition must hold. */
    QueryCondition<T> and(QueryCondition<T> queryCondition);

    /** Tells whether a stored row (property id to value) meets the condition. */
    boolean matches(Map<Integer, Object> row);
}
