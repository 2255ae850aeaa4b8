// Stand-in for ObjectBox (io.objectbox:objectbox-java), whose database is native code that cannot load on this JVM.
package io.objectbox.query;

import io.objectbox.Box;

public class QueryBuilder<T> {
    private final Box<T> box;
    private final QueryCondition<T> condition;

    public QueryBuilder(Box<T> box, QueryCondition<T> condition) {
        this.box = box;
        this.condition = condition;
    }

    public Query<T> build() {
        return new Query<>(box, condition);
    }
}
