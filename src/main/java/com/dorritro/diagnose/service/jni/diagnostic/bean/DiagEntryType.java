/*
 * Names 64-bit feature masks that combine by bitwise OR; DEF_BASE_EIGHT_FUNCTION equals 16383, and
 * DET_INVALID's -1 has every bit set.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

/**
 * 诊断支持的功能 二进制 对应掩码
 * 可以同时支持通过 或运算进行支持
 */
public enum DiagEntryType {
    DEF_BASE_EIGHT_FUNCTION(((long) 1 << 14) - 1),//低14位全部置位
    DET_ALLFUN(Long.MAX_VALUE),//所有功能
    DET_INVALID((long)-1);

    private final long code;
    DiagEntryType(long code) {
        this.code = code;
    }
    public long getCode() {
        return code;
    }
}
