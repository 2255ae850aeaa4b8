/*
 * Decodes a BLE info block of at least seven bytes into a BLE-only flag, a six-byte address and an
 * optional BLE-to-SPP flag; parse returns how many bytes it consumed.
 */
package com.jieli.jl_bt_ota.model.response.device;

import com.jieli.jl_bt_ota.util.CHexConver;

import java.nio.ByteBuffer;

public class BleInfo {
    public boolean bleOnly;
    public String bleAddr; //BLE地址
    public boolean isBLEToSppWay;

    public String getBleAddr() {
        return bleAddr;
    }

    public int parse(final byte[] data) {
        // With fewer than seven bytes nothing is read, the fields keep their old values and 0 is
        // returned.
        if (data == null || data.length < 7) return 0;
        ByteBuffer buffer = ByteBuffer.wrap(data);
        setBleOnly(CHexConver.byteToInt(buffer.get()) == 1);
        byte[] bytes = new byte[6];
        buffer.get(bytes);
        //将字节数组转换为BLE地址字符串
        setBleAddr(CHexConver.bytesToAddress(bytes));
        // An eighth byte is optional and only its bit 0 is used, so the result is 7 or 8.
        if (buffer.hasRemaining()) {
            setBLEToSppWay(CHexConver.isBitSet(buffer.get(), 0));
        }

        return buffer.position();
    }

    public BleInfo setBLEToSppWay(boolean BLEToSppWay) {
        isBLEToSppWay = BLEToSppWay;
        return this;
    }

    public BleInfo setBleAddr(String bleAddr) {
        this.bleAddr = bleAddr;
        return this;
    }

    public BleInfo setBleOnly(boolean bleOnly) {
        this.bleOnly = bleOnly;
        return this;
    }

    @Override
    public String toString() {
        return "BleInfo{" +
                "bleOnly=" + bleOnly +
                ", bleAddr='" + bleAddr + '\'' +
                ", isBLEToSppWay=" + isBLEToSppWay +
                '}';
    }
}
