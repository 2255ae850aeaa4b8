// Stand-in for ObjectBox (io.objectbox:objectbox-java), whose database is native code that cannot load on this JVM.
package io.objectbox.query;

import java.util.Map;

import io.objectbox.Property;

/** A condition on one property: its stored value equals the given one. */
public class PropertyQueryCondition<T> implements QueryCondition<T> {
    private final Property<T> property;
    private final Object value;

    public PropertyQueryCondition(Property<T> property, Object value) {
        this.property = property;
        this.value = value;
    }

    @Override
    public QueryCondition<T> and(QueryCondition<T> queryCondition) {
        return new And<>(this, queryCondition);
    }

    /**
     * Unlike ObjectBox, whose conditions run in native code, this stub tests a row map in Java; a
     * Long matches any stored Number with equal longValue().
     */
    @Override
    public boolean matches(Map<Integer, Object> row) {
        Object stored = row.get(property.id);
        if (value instanceof Long) {
            return stored instanceof Number && ((Number) stored).longValue() == (Long) value;
        }
        return value == null ? stored == null : value.equals(stored);
    }

    static final class And<T> implements QueryCondition<T> {
        private final QueryCondition<T> left;
        private final QueryCondition<T> right;

        And(QueryCondition<T> left, QueryCondition<T> right) {
            this.left = left;
            this.right = right;
        }

        @Override
        public QueryCondition<T> and(QueryCondition<T> queryCondition) {
            return new And<>(this, queryCondition);
        }

        @Override
        public boolean matches(Map<Integer, Object> row) {
            return left.matches(row) && right.matches(row);
        }
    }
}
