package com.dorritro.diagnose.core.utils;

/**
 * Bits of a status byte, most significant first: element 7 is bit 0 and element 0 is bit 7.
 */
public class StreamUtils {

    public static byte[] toBits(int value) {
        byte[] bits = new byte[8];
        for (int i = 0; i < 8; i++) {
            bits[7 - i] = (byte) ((value >> i) & 1);
        }
        return bits;
    }
}
