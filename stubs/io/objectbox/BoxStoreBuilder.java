// Stand-in for ObjectBox (io.objectbox:objectbox-java), whose database is native code that cannot load on this JVM.
package io.objectbox;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Gathers the entity infos, context and name, then builds a store kept under the files folder at
 * objectbox/<name>. The model bytes are kept but never read, unlike ObjectBox, which builds its
 * native store from them.
 */
public class BoxStoreBuilder {
    final byte[] model;
    final List<EntityInfo<?>> entityInfoList = new ArrayList<>();
    Object context;
    String name = "objectbox";

    public BoxStoreBuilder(byte[] model) {
        if (model == null) {
            throw new IllegalArgumentException("Model may not be null");
        }
        this.model = model;
    }

    public void entity(EntityInfo<?> entityInfo) {
        entityInfoList.add(entityInfo);
    }

    /** The Android context whose files folder holds the store. */
    public BoxStoreBuilder androidContext(Object context) {
        if (context == null) {
            throw new NullPointerException("Context may not be null");
        }
        this.context = context;
        return this;
    }

    public BoxStoreBuilder name(String name) {
        this.name = name;
        return this;
    }

    public BoxStore build() {
        return new BoxStore(this, directory());
    }

    private String directory() {
        File base = null;
        if (context instanceof android.content.Context) {
            base = ((android.content.Context) context).getFilesDir();
        }
        File dir = new File(base, "objectbox/" + name);
        return dir.getAbsolutePath();
    }
}
