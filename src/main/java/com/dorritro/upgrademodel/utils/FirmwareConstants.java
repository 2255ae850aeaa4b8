package com.dorritro.upgrademodel.utils;

/**
 * EventBus message of the firmware upgrade: a code (3333 back home, 3082 home pressed, 3086 link lost,
 * 1000xx upgrade steps) and an optional text.
 */
public class FirmwareConstants {
    private final int code;
    private final String message;

    public FirmwareConstants(int code) {
        this(code, null);
    }

    public FirmwareConstants(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
