package com.dorritro.upgrademodel.bean;

/**
 * Whether a firmware version is an upgrade for the device: errorCode 0 when both versions could be read,
 * data.upgrade 1 when the offered one is newer.
 */
public class CheckUpdateInfo {
    private final int errorCode;
    private final DataBean data;

    public CheckUpdateInfo(int errorCode, int upgrade) {
        this.errorCode = errorCode;
        this.data = new DataBean(upgrade);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private final int upgrade;

        DataBean(int upgrade) {
            this.upgrade = upgrade;
        }

        public int getUpgrade() {
            return upgrade;
        }
    }
}
