/*
 * Decodes OTA capability settings from one to four bytes, where every byte after the first is
 * optional, and returns how many bytes were consumed.
 */
package com.jieli.jl_bt_ota.model.response.device;

import com.jieli.jl_bt_ota.util.CHexConver;

import java.nio.ByteBuffer;

public class OTASettings {
    public boolean isSupportDoubleBackup;
    public boolean isNeedBootLoader;
    public int singleBackupOtaWay;
    public boolean isSupportReuseSpaceOTA;

    public int getSingleBackupOtaWay() {
        return singleBackupOtaWay;
    }

    public boolean getNeedBootLoader() {
        return isNeedBootLoader;
    }

    public boolean getSupportDoubleBackup() {
        return isSupportDoubleBackup;
    }

    public boolean getSupportReuseSpaceOTA() {
        return isSupportReuseSpaceOTA;
    }

    public int parse(final byte[] data) {
        // Null or empty input returns 0 and keeps the previous settings.
        if (data == null || data.length < 1) return 0;
        ByteBuffer buffer = ByteBuffer.wrap(data);
        // Only a byte exactly equal to 1 means true, so 0x03 reads as false even though its bit 0
        // is set.
        setSupportDoubleBackup(buffer.get() == 1);
        if (buffer.hasRemaining()) {
            setNeedBootLoader(buffer.get() == 1);
        }
        if (buffer.hasRemaining()) {
            // The third byte is kept as a number rather than a flag.
            setSingleBackupOtaWay(CHexConver.byteToInt(buffer.get()));
        }

        if (buffer.hasRemaining()) {
            // The fourth byte contributes only bit 0; its other bits are ignored.
            setSupportReuseSpaceOTA(CHexConver.isBitSet(buffer.get(), 0));
        }

        // Ranges from 1 to 4; any bytes past the fourth are ignored.
        return buffer.position();
    }

    /**
     * These setters return void, unlike the fluent setters in the sibling classes, so they cannot
     * be chained.
     */
    public void setNeedBootLoader(boolean needBootLoader) {
        isNeedBootLoader = needBootLoader;
    }

    public void setSingleBackupOtaWay(int singleBackupOtaWay) {
        this.singleBackupOtaWay = singleBackupOtaWay;
    }

    public void setSupportDoubleBackup(boolean supportDoubleBackup) {
        isSupportDoubleBackup = supportDoubleBackup;
    }

    public void setSupportReuseSpaceOTA(boolean supportReuseSpaceOTA) {
        isSupportReuseSpaceOTA = supportReuseSpaceOTA;
    }

    @Override
    public String toString() {
        return "OTASettings{" +
                "isSupportDoubleBackup=" + isSupportDoubleBackup +
                ", isNeedBootLoader=" + isNeedBootLoader +
                ", singleBackupOtaWay=" + singleBackupOtaWay +
                ", isSupportReuseSpaceOTA=" + isSupportReuseSpaceOTA +
                '}';
    }
}
