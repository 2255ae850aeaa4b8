// Stand-in for Huawei HMS ScanKit (com.huawei.hms:scan), which no registry here serves.
package com.huawei.hms.ml.scan;

/** One barcode the camera read. */
public class HmsScan extends HmsScanBase {
    /** The text the barcode holds. */
    public String originalValue;

    public HmsScan(String originalValue) {
        this.originalValue = originalValue;
    }
}
