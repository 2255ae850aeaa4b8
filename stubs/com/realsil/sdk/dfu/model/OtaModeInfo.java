// Stand-in for the Realsil (RTK) DFU library's OTA work mode entry.
package com.realsil.sdk.dfu.model;

public class OtaModeInfo {
    private final int workMode;

    public OtaModeInfo(int workMode) {
        this.workMode = workMode;
    }

    public int getWorkMode() {
        return workMode;
    }
}
