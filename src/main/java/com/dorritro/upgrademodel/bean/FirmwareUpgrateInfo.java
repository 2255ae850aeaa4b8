package com.dorritro.upgrademodel.bean;

import java.util.List;

/**
 * The firmware offered to a TC (TPMS) device: one entry per firmware with its version, name, update notes
 * and size in bytes.
 */
public class FirmwareUpgrateInfo {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {
        private String versionNo;
        private String upgradeFirmwareName;
        private String remark;
        private long size;

        public String getVersionNo() {
            return versionNo;
        }

        public void setVersionNo(String versionNo) {
            this.versionNo = versionNo;
        }

        public String getUpgradeFirmwareName() {
            return upgradeFirmwareName;
        }

        public void setUpgradeFirmwareName(String upgradeFirmwareName) {
            this.upgradeFirmwareName = upgradeFirmwareName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }
    }
}
