// Stand-in for the Realsil (RTK) DFU library's description of the connected device.
package com.realsil.sdk.dfu.model;

public class OtaDeviceInfo {
    private final String address;

    public OtaDeviceInfo(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
