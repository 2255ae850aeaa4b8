// Stand-in for ObjectBox (io.objectbox:objectbox-java), whose database is native code that cannot load on this JVM.
package io.objectbox.model;

/** The stored type of a property, as the model bytes name it. */
public final class PropertyType {
    private PropertyType() {
    }

    public static final short Int = 5;
    public static final short Long = 6;
    public static final short String = 9;
}
