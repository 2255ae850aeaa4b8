// Stand-in for ObjectBox (io.objectbox:objectbox-java), whose database is native code that cannot load on this JVM.
package io.objectbox.internal;

public interface IdGetter<T> {
    long getId(T object);
}
