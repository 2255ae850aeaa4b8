/*
 * Decodes a one-byte protocol version into its numeric code and a major.minor name built from the
 * high and low nibbles.
 */
package com.jieli.jl_bt_ota.model.response.device;

import com.jieli.jl_bt_ota.util.CHexConver;
import com.jieli.jl_bt_ota.util.CommonUtil;

public class ProtocolVersion {
    public int versionCode;//芯片、板卡或设备的协议版本号码
    public String versionName;//芯片、板卡或设备的协议版本名称

    public int parse(final byte[] data) {
        if (data == null || data.length < 1) return 0;
        versionCode = CHexConver.byteToInt(data[0]);
        // Each nibble is masked, so 0x21 gives "2.1". Bytes after the first are ignored and 1 is
        // returned.
        versionName = CommonUtil.formatString("%d.%d",
                (data[0] >> 4) & 0x0F,
                data[0] & 0x0F);
        return 1;
    }

    @Override
    public String toString() {
        return "ProtocolVersion{" +
                "versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                '}';
    }
}
