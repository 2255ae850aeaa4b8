/*
 * Decodes a system status block of quantity, volume and maxVol as single bytes, followed by
 * optional volume-sync and low-power threshold bytes; parse returns 3 to 5 as the number of bytes
 * consumed.
 */
package com.jieli.jl_bt_ota.model.response.device;

import com.jieli.jl_bt_ota.util.CHexConver;

import java.nio.ByteBuffer;

public class SystemInfo {
    public int quantity;
    public int volume;
    public int maxVol;
    public boolean supportVolumeSync = false;

    /**
     * Defaults to 30 and is replaced only when a fifth byte is present.
     */
    public int lowPowerLimit = 30;

    public boolean isSupportVolumeSync() {
        return supportVolumeSync;
    }

    public int parse(final byte[] data) {
        // Fewer than three bytes returns 0 and leaves every field unchanged.
        if (data == null || data.length < 3) return 0;

        ByteBuffer buffer = ByteBuffer.wrap(data);
        quantity = CHexConver.byteToInt(buffer.get());
        volume = CHexConver.byteToInt(buffer.get());
        maxVol = CHexConver.byteToInt(buffer.get());
        if (buffer.remaining() > 0) {//是否支持音量同步, 默认不支持
            // Only bit 0 of the fourth byte decides volume sync.
            setSupportVolumeSync(CHexConver.isBitSet(buffer.get(), 0));
        }

        if (buffer.remaining() > 0) {//低电阈值, 默认30％
            lowPowerLimit = CHexConver.byteToInt(buffer.get());
        }
        return buffer.position();
    }

    public SystemInfo setSupportVolumeSync(boolean supportVolumeSync) {
        this.supportVolumeSync = supportVolumeSync;
        return this;
    }

    @Override
    public String toString() {
        return "SystemInfo{" +
                "quantity=" + quantity +
                ", volume=" + volume +
                ", maxVol=" + maxVol +
                ", supportVolumeSync=" + supportVolumeSync +
                ", lowPowerLimit=" + lowPowerLimit +
                '}';
    }
}
