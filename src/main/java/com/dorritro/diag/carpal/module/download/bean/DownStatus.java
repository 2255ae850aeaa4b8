/*
 * Enumerates download and unzip states, each with a numeric code and description; getEntries
 * returns an entries list built once from values(), in declaration order.
 */
package com.dorritro.diag.carpal.module.download.bean;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 下载状态枚举
 */
public enum DownStatus {
    START(1, "下载开始"),
    /** 下载完成 */
    SUCCESS(2, "下载成功"),
    ERROR(3, "下载错误"),
    /** 下载进度 */
    PROGRESS(4, "下载进度"),
    /** 暂停 */
    PAUSE(5, "下载暂停"),
    /** 解压进度 */
    PROGRESS_ZIP(6, "解压进度"),
    /**
     * Code 400 breaks the run from 1 to 8 and sits before ANALYZING and VERIFYING, so ordinal
     * order does not follow code order.
     */
    FAILED(400, "资源错误"),

    ANALYZING(7, "解析中(预占用)"),
    VERIFYING(8, "校验中");

    private static final EnumEntries<DownStatus> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int code;
    private final String info;

    DownStatus(int code, String info) {
        this.code = code;
        this.info = info;
    }

    public final int getCode() {
        return code;
    }

    public final String getInfo() {
        return info;
    }

    public static EnumEntries<DownStatus> getEntries() {
        return ENTRIES;
    }
}
