/*
 * Holds three long size totals for an upgrade. Its fields are package-private, so code in the same
 * package can also reach them directly, without the accessors.
 */
package com.dorritro.diagnose.core.bean.tab;

import java.io.Serializable;

public class NeedDownSoftSizeBean implements Serializable {
    /**
     * All three totals stay 0 until set, and nothing here checks how they relate to one another.
     */
    long totalUnZipSize; //本次升级包需要占用的空间
    long totalNotUnZipSize; //本次升级包需要额外占用的空间
    long  totalMaxNotUnzipSize; //本次升级包需要占用的最大空间

    public long getTotalMaxNotUnzipSize() {
        return totalMaxNotUnzipSize;
    }

    public long getTotalNotUnZipSize() {
        return totalNotUnZipSize;
    }

    public long getTotalUnZipSize() {
        return totalUnZipSize;
    }

    public void setTotalMaxNotUnzipSize(long totalMaxNotUnzipSize) {
        this.totalMaxNotUnzipSize = totalMaxNotUnzipSize;
    }

    public void setTotalNotUnZipSize(long totalNotUnZipSize) {
        this.totalNotUnZipSize = totalNotUnZipSize;
    }

    public void setTotalUnZipSize(long totalUnZipSize) {
        this.totalUnZipSize = totalUnZipSize;
    }
}
