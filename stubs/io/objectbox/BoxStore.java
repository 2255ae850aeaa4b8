// Stand-in for ObjectBox (io.objectbox:objectbox-java), whose database is native code that cannot load on this JVM.
// Objects are kept in memory for as long as the process runs, shared by every store opened on the same folder.
package io.objectbox;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class BoxStore {
    /** Rows per store folder and entity class, so a store opened again finds what was put before. */
    private static final Map<String, Map<Class<?>, TreeMap<Long, Box.Row<?>>>> DATA = new HashMap<>();

    private final String directory;
    private final Map<Class<?>, EntityInfo<?>> entities = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    private volatile boolean closed;

    BoxStore(BoxStoreBuilder builder, String directory) {
        this.directory = directory;
        for (EntityInfo<?> info : builder.entityInfoList) {
            entities.put(info.getEntityClass(), info);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> Box<T> boxFor(Class<T> entityClass) {
        checkOpen();
        synchronized (boxes) {
            Box<T> box = (Box<T>) boxes.get(entityClass);
            if (box == null) {
                EntityInfo<T> info = (EntityInfo<T>) entities.get(entityClass);
                if (info == null) {
                    throw new IllegalArgumentException(entityClass + " is not a known entity");
                }
                TreeMap rows;
                synchronized (DATA) {
                    Map<Class<?>, TreeMap<Long, Box.Row<?>>> perStore = DATA.computeIfAbsent(directory, k -> new HashMap<>());
                    rows = perStore.computeIfAbsent(entityClass, k -> new TreeMap<>());
                }
                box = new Box<>(this, info, rows);
                boxes.put(entityClass, box);
            }
            return box;
        }
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("Store is closed");
        }
    }

    public boolean isClosed() {
        return closed;
    }

    /** The store keeps nothing per thread, so there is nothing to release. */
    public void closeThreadResources() {
    }

    public void close() {
        closed = true;
    }
}
