/*
 * Decodes a classic Bluetooth (EDR) block into an address string plus one-byte profile and status
 * values, and returns the number of bytes consumed.
 */
package com.jieli.jl_bt_ota.model.response.device;

import com.jieli.jl_bt_ota.util.CHexConver;

import java.nio.ByteBuffer;

public class ClassicBtInfo {
    public String edrAddr; //EDR地址
    /**
     * Profile and status stay 0 until a parse succeeds.
     */
    public int edrProfile = 0; //连接的 Profile
    public int edrStatus = 0; //EDR 状态

    public String getEdrAddr() {
        return edrAddr;
    }

    public int parse(final byte[] data) {
        // Eight bytes are needed: six for the address, then profile, then status. Shorter input
        // returns 0 and changes nothing.
        if (data == null || data.length < 8) return 0;
        ByteBuffer buffer = ByteBuffer.wrap(data);
        byte[] bytes = new byte[6];
        buffer.get(bytes);
        setEdrAddr(CHexConver.bytesToAddress(bytes))
                .setEdrProfile(CHexConver.byteToInt(buffer.get()))
                .setEdrStatus(CHexConver.byteToInt(buffer.get()));

        // Always 8 on success; bytes after the eighth are ignored.
        return buffer.position();
    }

    public ClassicBtInfo setEdrAddr(String edrAddr) {
        this.edrAddr = edrAddr;
        return this;
    }

    public ClassicBtInfo setEdrProfile(int edrProfile) {
        this.edrProfile = edrProfile;
        return this;
    }

    public ClassicBtInfo setEdrStatus(int edrStatus) {
        this.edrStatus = edrStatus;
        return this;
    }

    @Override
    public String toString() {
        return "ClassicBtInfo{" +
                "edrAddr='" + edrAddr + '\'' +
                ", edrProfile=" + edrProfile +
                ", edrStatus=" + edrStatus +
                '}';
    }
}
