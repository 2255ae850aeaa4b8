// Stand-in for the Realsil (RTK) Bluetooth SDK's core configuration: keeps the settings the app gives.
package com.realsil.sdk.core;

/**
 * The values are only kept so they can be read back, and nothing here sets up logging from them,
 * unlike the SDK, which configures its log output with these settings.
 */
public final class RtkConfigure {
    private final boolean debugEnabled;
    private final boolean printLog;
    private final String logTag;
    private final int globalLogLevel;

    private RtkConfigure(Builder b) {
        debugEnabled = b.debugEnabled;
        printLog = b.printLog;
        logTag = b.logTag;
        globalLogLevel = b.globalLogLevel;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public boolean isPrintLog() {
        return printLog;
    }

    public String getLogTag() {
        return logTag;
    }

    public int getGlobalLogLevel() {
        return globalLogLevel;
    }

    public static final class Builder {
        private boolean debugEnabled;
        private boolean printLog;
        private String logTag = "Realtek";
        private int globalLogLevel;

        public Builder debugEnabled(boolean enabled) {
            debugEnabled = enabled;
            return this;
        }

        public Builder printLog(boolean enabled) {
            printLog = enabled;
            return this;
        }

        public Builder logTag(String tag) {
            logTag = tag;
            return this;
        }

        public Builder globalLogLevel(int level) {
            globalLogLevel = level;
            return this;
        }

        public RtkConfigure build() {
            return new RtkConfigure(this);
        }
    }
}
