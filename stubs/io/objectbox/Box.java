// Stand-in for ObjectBox (io.objectbox:objectbox-java), whose database is native code that cannot load on this JVM.
package io.objectbox;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import io.objectbox.query.QueryBuilder;
import io.objectbox.query.QueryCondition;

/** The stored objects of one entity class, in id order, with the values their cursor wrote. */
public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> entityInfo;
    private final TreeMap<Long, Row<T>> rows;
    private long lastId;

    Box(BoxStore store, EntityInfo<T> entityInfo, TreeMap<Long, Row<T>> rows) {
        this.store = store;
        this.entityInfo = entityInfo;
        this.rows = rows;
        this.lastId = rows.isEmpty() ? 0 : rows.lastKey();
    }

    static final class Row<T> {
        final T entity;
        final Map<Integer, Object> values;

        Row(T entity, Map<Integer, Object> values) {
            this.entity = entity;
            this.values = values;
        }
    }

    /** Collects what the cursor hands to collect313311 for the object being put. */
    final class PutContext {
        private final T entity;
        long id;

        PutContext(T entity) {
            this.entity = entity;
        }

        long write(long keyId, Map<Integer, Object> values) {
            id = keyId != 0 ? keyId : lastId + 1;
            lastId = Math.max(lastId, id);
            values.put(entityInfo.getIdProperty().id, id);
            rows.put(id, new Row<>(entity, values));
            return id;
        }
    }

    /** Stores the object (a new one gets the next id, written back into it); returns its id. */
    public long put(T entity) {
        store.checkOpen();
        synchronized (rows) {
            PutContext put = new PutContext(entity);
            Cursor.CURRENT_PUT.set(put);
            try {
                Cursor<T> cursor = entityInfo.getCursorFactory().createCursor(new Transaction(store), 0, store);
                return cursor.put(entity);
            } finally {
                Cursor.CURRENT_PUT.remove();
            }
        }
    }

    public QueryBuilder<T> query(QueryCondition<T> queryCondition) {
        return new QueryBuilder<>(this, queryCondition);
    }

    /** The stored objects that meet the condition, in id order. */
    public List<T> findMatching(QueryCondition<T> condition) {
        store.checkOpen();
        List<T> found = new ArrayList<>();
        synchronized (rows) {
            for (Row<T> row : rows.values()) {
                if (condition == null || condition.matches(row.values)) {
                    found.add(row.entity);
                }
            }
        }
        return found;
    }

    /** The store keeps nothing per thread, so there is nothing to release. */
    public void closeThreadResources() {
    }
}
