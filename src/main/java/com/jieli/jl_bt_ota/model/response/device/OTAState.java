/*
 * Decodes an OTA state block of one to three single-byte values (mandatory upgrade flag,
 * request-OTA flag and expand mode) and returns the count of bytes consumed.
 */
package com.jieli.jl_bt_ota.model.response.device;

import com.jieli.jl_bt_ota.util.CHexConver;

import java.nio.ByteBuffer;

public class OTAState {
    public int mandatoryUpgradeFlag;
    public int requestOtaFlag;
    public int expandMode;

    public int getExpandMode() {
        return expandMode;
    }

    public int getMandatoryUpgradeFlag() {
        return mandatoryUpgradeFlag;
    }

    public int parse(final byte[] data) {
        if (data == null || data.length < 1) return 0;
        ByteBuffer buffer = ByteBuffer.wrap(data);
        // The first byte is required. The other two are read only if present, so missing ones keep
        // their earlier values, which are 0 on a new object.
        mandatoryUpgradeFlag = CHexConver.byteToInt(buffer.get());
        if (buffer.hasRemaining()) {
            requestOtaFlag = CHexConver.byteToInt(buffer.get());
        }

        if (buffer.hasRemaining()) {
            expandMode = CHexConver.byteToInt(buffer.get());
        }
        return buffer.position();
    }

    @Override
    public String toString() {
        return "OTAState{" +
                "mandatoryUpgradeFlag=" + mandatoryUpgradeFlag +
                ", requestOtaFlag=" + requestOtaFlag +
                ", expandMode=" + expandMode +
                '}';
    }
}
