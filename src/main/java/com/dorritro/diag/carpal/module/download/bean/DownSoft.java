/*
 * Lists which software downloads are still needed, each constant carrying a numeric code from 0 to
 * 4 and a description; getEntries hands out an entries list built once from values().
 */
package com.dorritro.diag.carpal.module.download.bean;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 需要下载软件（主、链接）枚举
 */
public enum DownSoft {
    /** 不需要下载 */
    COMPLETE(0, "不需要下载"),
    /** 需要下载(主)软件 */
    MAIN(1, "需要下载(主)软件"),
    /** 需要下载(链接)软件 */
    LINK(2, "需要下载(链接)软件"),
    /** 需要下载(主, 链接)软件 */
    MAIN_LINK(3, "需要下载(主, 链接)软件"),

    /** 查不到,需要下载 */
    EMPTY(4, "查不到,需要下载");

    private static final EnumEntries<DownSoft> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int code;
    private final String info;

    DownSoft(int code, String info) {
        this.code = code;
        this.info = info;
    }

    public final int getCode() {
        return code;
    }

    public final String getInfo() {
        return info;
    }

    @Override
    public String toString() {
        // Joins name, code and description, so MAIN prints as MAIN (1, then its description and a
        // closing parenthesis.
        return name() + " (" + code + ", " + info + ")";
    }

    public static EnumEntries<DownSoft> getEntries() {
        return ENTRIES;
    }
}
