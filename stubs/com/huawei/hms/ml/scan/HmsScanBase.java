// Stand-in for Huawei HMS ScanKit (com.huawei.hms:scan), which no registry here serves.
package com.huawei.hms.ml.scan;

/** The barcode kinds a scan looks for. */
public class HmsScanBase {
    public static final int QRCODE_SCAN_TYPE = 1;
    public static final int DATAMATRIX_SCAN_TYPE = 4;
}
