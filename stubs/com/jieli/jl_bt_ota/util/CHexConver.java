// Stand-in for the JieLi OTA SDK's com.jieli.jl_bt_ota.util.CHexConver (byte and hex helpers); only the members the code calls.
package com.jieli.jl_bt_ota.util;

import android.bluetooth.BluetoothAdapter;

import java.util.Locale;

public class CHexConver {

    /** The byte read as unsigned, 0..255. */
    public static int byteToInt(byte b) {
        return b & 0xFF;
    }

    /** Whether bit number {@code bit} (0 = lowest) of {@code value} is 1. */
    public static boolean isBitSet(int value, int bit) {
        return ((value >> bit) & 0x01) == 1;
    }

    /** Hex digits of the bytes without separators, upper case; "" for null. */
    public static String bytesToHexString(byte[] data) {
        if (data == null) return "";
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(String.format(Locale.ENGLISH, "%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** Hex digits of the bytes separated by spaces, upper case; "" for null. */
    public static String byte2HexStr(byte[] data) {
        if (data == null) return "";
        StringBuilder sb = new StringBuilder(data.length * 3);
        for (int i = 0; i < data.length; i++) {
            if (i > 0) sb.append(' ');
            sb.append(String.format(Locale.ENGLISH, "%02X", data[i] & 0xFF));
        }
        return sb.toString();
    }

    /** Six bytes as a Bluetooth address "AA:BB:CC:DD:EE:FF"; null unless six bytes are given. */
    public static String bytesToAddress(byte[] data) {
        if (data == null || data.length != 6) return null;
        StringBuilder sb = new StringBuilder(17);
        for (int i = 0; i < data.length; i++) {
            if (i > 0) sb.append(':');
            sb.append(String.format(Locale.ENGLISH, "%02X", data[i] & 0xFF));
        }
        return sb.toString();
    }

    public static boolean isValidAddress(String address) {
        return BluetoothAdapter.checkBluetoothAddress(address);
    }
}
