/*
 * Decodes vendor, product and extra ids from big-endian 16-bit fields, accepting both a short
 * four-byte form and a longer form.
 */
package com.jieli.jl_bt_ota.model.response.device;

import java.nio.ByteBuffer;

public class ProductInfo {
    public int vid;
    public int pid;
    public int uid;

    public int getPid() {
        return pid;
    }

    public int getUid() {
        return uid;
    }

    public int parse(final byte[] data) {
        if (data == null || data.length < 4) return 0;
        ByteBuffer buffer = ByteBuffer.wrap(data);
        short vid;
        // In the four-byte form vid is fixed at 1494, the first short becomes uid and the second
        // becomes pid, which is the reverse of the long form's order; returns 4.
        if (data.length == 4) {
            vid = buffer.getShort();
            setVid(1494)
                    .setUid(vid)
                    .setPid(buffer.getShort());
        } else {
            // The longer form reads vid, pid and uid in that order and returns 6. Each short keeps
            // its sign when widened, so 0xFFFF becomes -1.
            vid = buffer.getShort();
            setVid(vid)
                    .setPid(buffer.getShort())
                    .setUid(buffer.getShort());
        }
        return buffer.position();
    }

    public ProductInfo setPid(int pid) {
        this.pid = pid;
        return this;
    }

    public ProductInfo setUid(int uid) {
        this.uid = uid;
        return this;
    }

    public ProductInfo setVid(int vid) {
        this.vid = vid;
        return this;
    }

    @Override
    public String toString() {
        return "ProductInfo{" +
                "vid=" + vid +
                ", pid=" + pid +
                ", uid=" + uid +
                '}';
    }
}
