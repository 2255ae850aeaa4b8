// Stand-in for the Realsil (RTK) DFU library's connection request (address, retries, channel, options).
package com.realsil.sdk.dfu.utils;

/**
 * Copies each value from its Builder when built, so later Builder changes never reach a built
 * instance; a value never set stays null or 0.
 */
public class ConnectParams {
    private final String address;
    private final int reconnectTimes;
    private final int channelType;
    private final int batteryCheckLevel;
    private final int connectOption;

    ConnectParams(Builder builder) {
        address = builder.address;
        reconnectTimes = builder.reconnectTimes;
        channelType = builder.channelType;
        batteryCheckLevel = builder.batteryCheckLevel;
        connectOption = builder.connectOption;
    }

    public String getAddress() {
        return address;
    }

    public int getReconnectTimes() {
        return reconnectTimes;
    }

    public int getChannelType() {
        return channelType;
    }

    public int getBatteryCheckLevel() {
        return batteryCheckLevel;
    }

    public int getConnectOption() {
        return connectOption;
    }

    public static class Builder {
        private String address;
        private int reconnectTimes;
        private int channelType;
        private int batteryCheckLevel;
        private int connectOption;

        public Builder address(String address) {
            this.address = address;
            return this;
        }

        public Builder reconnectTimes(int reconnectTimes) {
            this.reconnectTimes = reconnectTimes;
            return this;
        }

        public Builder channelType(int channelType) {
            this.channelType = channelType;
            return this;
        }

        public Builder batteryCheckLevel(int batteryCheckLevel) {
            this.batteryCheckLevel = batteryCheckLevel;
            return this;
        }

        public Builder connectOption(int connectOption) {
            this.connectOption = connectOption;
            return this;
        }

        public ConnectParams build() {
            return new ConnectParams(this);
        }
    }
}
