// Stand-in for ObjectBox (io.objectbox:objectbox-java), whose database is native code that cannot load on this JVM.
package io.objectbox;

import java.util.HashMap;
import java.util.Map;

/**
 * Writes objects of one entity; the generated subclass hands each object's values to collect313311,
 * which here puts them in the box's rows instead of the native store.
 */
public abstract class Cursor<T> {
    /** The row being written by the put() running on this thread. */
    static final ThreadLocal<Box<?>.PutContext> CURRENT_PUT = new ThreadLocal<>();

    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStoreForEntities;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
    }

    protected abstract long getId(T entity);

    public abstract long put(T entity);

    /**
     * Stores up to 3 strings, 1 byte array, 3 longs, 3 ints, 1 float and 1 double of one object, each under
     * its property id (an id of 0 leaves the slot unused); a key id of 0 asks for a new id. Returns the id.
     */
    protected static long collect313311(long cursor, long keyId, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idBA1, byte[] valueBA1,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idInt1, int valueInt1,
                                        int idInt2, int valueInt2, int idInt3, int valueInt3,
                                        int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        Box<?>.PutContext put = CURRENT_PUT.get();
        if (put == null) {
            throw new IllegalStateException("No put in progress on this thread");
        }
        Map<Integer, Object> row = new HashMap<>();
        putValue(row, idStr1, valueStr1);
        putValue(row, idStr2, valueStr2);
        putValue(row, idStr3, valueStr3);
        putValue(row, idBA1, valueBA1);
        putValue(row, idLong1, valueLong1);
        putValue(row, idLong2, valueLong2);
        putValue(row, idLong3, valueLong3);
        putValue(row, idInt1, valueInt1);
        putValue(row, idInt2, valueInt2);
        putValue(row, idInt3, valueInt3);
        putValue(row, idFloat1, valueFloat1);
        putValue(row, idDouble1, valueDouble1);
        return put.write(keyId, row);
    }

    private static void putValue(Map<Integer, Object> row, int propertyId, Object value) {
        if (propertyId != 0) {
            row.put(propertyId, value);
        }
    }
}
