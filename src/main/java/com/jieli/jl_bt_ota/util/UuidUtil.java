/*
 * Formats strings under a fixed English locale and shortens UUIDs built on the Bluetooth base UUID
 * to "0x" plus four upper-case hex digits. A null UUID gives an empty string, and any other UUID
 * comes back unchanged as text.
 */
package com.jieli.jl_bt_ota.util;

import java.util.Locale;
import java.util.UUID;

public abstract class UuidUtil {

    /**
     * 将可变参数格式化成字符串
     *
     * @param format   格式
     * @param formatId 参数
     * @return 格式化后的字符串
     */
    public static String format(String format, Object... formatId) {
        return String.format(Locale.ENGLISH, format, formatId);
    }


    /**
     * 标准UUID转短UUID
     *
     * @param longUuid 长UUID
     * @return 短UUID
     */
    public static String toShortUuid(UUID longUuid) {
        if (longUuid == null) return "";
        String[] parts = longUuid.toString().split("-", 2);
        if (parts.length != 2) return longUuid.toString();
        if (!parts[1].equalsIgnoreCase("0000-1000-8000-00805F9B34FB"))
            return longUuid.toString();

        String prefix = parts[0];

        if (prefix.length() == 8) {
            // Example: 0000180f-0000-1000-8000-00805f9b34fb gives 0x180F.
            return format("0x%s", prefix.substring(4).toUpperCase(Locale.getDefault()));
        }
        return longUuid.toString();
    }
}
