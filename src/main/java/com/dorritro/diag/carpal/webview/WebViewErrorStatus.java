/*
 * Web view failure kinds. getEntries returns a list built once from values(), so callers can
 * iterate it without copying an array on each call.
 */
package com.dorritro.diag.carpal.webview;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WebViewErrorStatus {
    NETWORK,
    SERVER,
    DATA,
    TIMEOUT, // 超时
    NO_DATA, // 数据为空
    CANCEL;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<WebViewErrorStatus> getEntries() {
        return $ENTRIES;
    }
}
