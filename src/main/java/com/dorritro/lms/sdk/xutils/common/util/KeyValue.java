/*
 * A name and value pair used for headers, query and body parameters; identity is the key alone, so
 * lists of these can be searched by name.
 */
package com.dorritro.lms.sdk.xutils.common.util;

/**
 * A named parameter or header of a request.
 */
public class KeyValue {
    public final String key;
    public final Object value;

    public KeyValue(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getValueStrOrNull() {
        return value == null ? null : value.toString();
    }

    public String getValueStrOrEmpty() {
        // Used when building URLs, forms and headers, so a null value is sent as an empty string.
        return value == null ? "" : value.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        KeyValue keyValue = (KeyValue) o;
        // The value is ignored: ("a", 1) equals ("a", 2), and a null key equals only another null
        // key.
        return key == null ? keyValue.key == null : key.equals(keyValue.key);
    }

    @Override
    public int hashCode() {
        return key != null ? key.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "KeyValue{key='" + key + "', value=" + value + "}";
    }
}
