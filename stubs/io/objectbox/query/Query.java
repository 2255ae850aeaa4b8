// Stand-in for ObjectBox (io.objectbox:objectbox-java), whose database is native code that cannot load on this JVM.
package io.objectbox.query;

import java.io.Closeable;
import java.util.List;

import io.objectbox.Box;

public class Query<T> implements Closeable {
    private final Box<T> box;
    private final QueryCondition<T> condition;
    private boolean closed;

    Query(Box<T> box, QueryCondition<T> condition) {
        this.box = box;
        this.condition = condition;
    }

    /** The first matching object by id, or null. */
    public T findFirst() {
        if (closed) {
            throw new IllegalStateException("This query is closed");
        }
        List<T> found = box.findMatching(condition);
        return found.isEmpty() ? null : found.get(0);
    }

    @Override
    public void close() {
        closed = true;
    }
}
