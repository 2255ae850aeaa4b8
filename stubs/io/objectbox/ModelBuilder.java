// Stand-in for ObjectBox (io.objectbox:objectbox-java), whose database is native code that cannot load on this JVM.
package io.objectbox;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes the model (entities, their properties, ids and uids) as bytes that BoxStoreBuilder is given.
 * The store here keeps the model only to know its entities; the bytes are a plain list.
 */
public class ModelBuilder {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    /**
     * Each call appends a tag, an int and a long through DataOutputStream, unlike ObjectBox, whose
     * ModelBuilder encodes the model as FlatBuffers for its native store.
     */
    private void write(String tag, int id, long uid) {
        try {
            out.writeUTF(tag);
            out.writeInt(id);
            out.writeLong(uid);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public ModelBuilder lastEntityId(int lastEntityId, long lastEntityUid) {
        write("lastEntity", lastEntityId, lastEntityUid);
        return this;
    }

    public ModelBuilder lastIndexId(int lastIndexId, long lastIndexUid) {
        write("lastIndex", lastIndexId, lastIndexUid);
        return this;
    }

    public ModelBuilder lastRelationId(int lastRelationId, long lastRelationUid) {
        write("lastRelation", lastRelationId, lastRelationUid);
        return this;
    }

    public EntityBuilder entity(String name) {
        write("entity:" + name, 0, 0);
        return new EntityBuilder();
    }

    public byte[] build() {
        try {
            out.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    public class EntityBuilder {
        public EntityBuilder id(int id, long uid) {
            write("entityId", id, uid);
            return this;
        }

        public EntityBuilder lastPropertyId(int lastPropertyId, long lastPropertyUid) {
            write("lastProperty", lastPropertyId, lastPropertyUid);
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            write("property:" + name, type, 0);
            return new PropertyBuilder();
        }

        public ModelBuilder entityDone() {
            write("entityDone", 0, 0);
            return ModelBuilder.this;
        }
    }

    public class PropertyBuilder {
        public PropertyBuilder id(int id, long uid) {
            write("propertyId", id, uid);
            return this;
        }

        public PropertyBuilder flags(int flags) {
            write("flags", flags, 0);
            return this;
        }

        public PropertyBuilder indexId(int indexId, long indexUid) {
            write("indexId", indexId, indexUid);
            return this;
        }
    }
}
