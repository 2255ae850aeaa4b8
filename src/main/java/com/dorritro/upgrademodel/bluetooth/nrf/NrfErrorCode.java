/*
 * Stateless singleton that maps negative error codes to readable reason strings, each carrying a
 * Chinese gloss, and logs them at warn level under the "bcf" tag. logError only formats the text
 * from getErrorReason, so both always agree.
 */
package com.dorritro.upgrademodel.bluetooth.nrf;

import com.dorritro.upgrademodel.utils.ULog;

public final class NrfErrorCode {

    public static final NrfErrorCode INSTANCE;

    /**
     * Pure lookup: -5 yields the timeout text, and any code outside -7..-1 and -100, such as 0 or
     * -8, yields "else".
     */
    public final String getErrorReason(int errorCode) {
        String reason;
        switch (errorCode) {
            case -100:
                reason = "REASON BLUETOOTH DISABLED (蓝牙不可用)";
                break;
            case -7:
                reason = "REASON CANCELLED (取消)";
                break;
            case -6:
                reason = "REASON VALIDATION (验证)";
                break;
            case -5:
                reason = "REASON TIMEOUT (超时)";
                break;
            case -4:
                reason = "REASON REQUEST FAILED (请求失败)";
                break;
            case -3:
                reason = "REASON NULL ATTRIBUTE (无效属性)";
                break;
            case -2:
                reason = "REASON DEVICE NOT SUPPORTED (设备不支持)";
                break;
            case -1:
                reason = "REASON DEVICE DISCONNECTED (设备断开)";
                break;
            default:
                reason = "else";
        }
        return reason;
    }

    public final void logError(final int errorCode) {
        // The reason is resolved first so the log line carries text, not just the raw number.
        ULog.warn("bcf", "error: " + getErrorReason(errorCode));
    }

    static {
        INSTANCE = new NrfErrorCode();
    }

    private NrfErrorCode() {
    }

}
