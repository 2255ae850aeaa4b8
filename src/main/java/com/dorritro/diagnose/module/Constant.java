/*
 * Supplies int codes and masks by parsing hexadecimal text with BigInteger and narrowing it to
 * int, so values above 0x7FFFFFFF wrap to negative ints; each call builds a new BigInteger and
 * keeps no shared state.
 */
package com.dorritro.diagnose.module;

import java.math.BigInteger;

public abstract class Constant {

    public static int getMaskAllBits() {
        // FFFFFFFF parses to 4294967295, which does not fit in an int; intValue keeps only the low
        // 32 bits, so the result is -1 with every bit set.
        return new BigInteger("FFFFFFFF", 16).intValue();
    }

    public static int getMaskAllOnes() {
        return new BigInteger("FFFFFFFF", 16).intValue();
    }

    public static int getCode80000002() {
        // Because the high bit is set, intValue gives a negative number: 0x80000002 becomes
        // Integer.MIN_VALUE + 2, which is -2147483646.
        return new BigInteger("80000002", 16).intValue();
    }

    public static int getCode80000001() {
        return new BigInteger("80000001", 16).intValue();
    }

    public static int getCode80000010() {
        return new BigInteger("80000010", 16).intValue();
    }

    public static int getCode04000000() {
        return new BigInteger("04000000", 16).intValue();
    }

    public static int getMaskLow16() {
        return new BigInteger("FFFF", 16).intValue();
    }

    public static int getZero() {
        return new BigInteger("00000000", 16).intValue();
    }

    public static int getCode80000011() {
        return new BigInteger("80000011", 16).intValue();
    }

    public static int getCode80000003() {
        return new BigInteger("80000003", 16).intValue();
    }

    public static int getCode80000003Alt() {
        return new BigInteger("80000003", 16).intValue();
    }

    public static int getCode80000004() {
        return new BigInteger("80000004", 16).intValue();
    }

    public static int getCode80000005() {
        return new BigInteger("80000005", 16).intValue();
    }

    public static int getCode80000030() {
        return new BigInteger("80000030", 16).intValue();
    }

}
