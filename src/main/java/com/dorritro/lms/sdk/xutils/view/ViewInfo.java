/*
 * Pairs a value with a parent id. Equality and hashing both use the two fields, so instances can
 * act as keys in hash-based collections.
 */
package com.dorritro.lms.sdk.xutils.view;

final class ViewInfo {
    public int parentId;
    public int value;

    public ViewInfo() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ViewInfo.class != obj.getClass()) {
            return false;
        }
        ViewInfo viewInfo = (ViewInfo) obj;
        if (this.value != viewInfo.value) {
            return false;
        }
        return this.parentId == viewInfo.parentId;
    }

    @Override
    public int hashCode() {
        // For value 2 and parentId 5 the hash is 2*31+5 = 67.
        return (this.value * 31) + this.parentId;
    }
}
