/*
 * Decodes a big-endian 16-bit version into a code and a four-part dotted name, one part per
 * nibble.
 */
package com.jieli.jl_bt_ota.model.response.device;

import com.jieli.jl_bt_ota.util.CommonUtil;

import java.nio.ByteBuffer;

public class Version {
    public int versionCode; //芯片、板卡或设备的协议版本号码(int)
    public String versionName;//芯片、板卡或设备的协议版本名称

    public int parse(final byte[] data) {
        if (data == null || data.length < 2) return 0;
        ByteBuffer buffer = ByteBuffer.wrap(data);
        versionCode = buffer.getShort();
        versionName = CommonUtil.formatString("%d.%d.%d.%d", (versionCode >> 12) & 0x0F, (versionCode >> 8) & 0x0F,
                (versionCode >> 4) & 0x0F, versionCode & 0x0F);
        return buffer.position();
    }

    @Override
    public String toString() {
        return "Version{" +
                "versionName='" + versionName + '\'' +
                ", versionCode=" + versionCode +
                '}';
    }
}
