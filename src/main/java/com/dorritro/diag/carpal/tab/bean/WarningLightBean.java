/*
 * Holds one page of warning lights: data wraps records, and each record is three strings for the
 * icon address, the title and the serial number of its explanation page. The serial number is kept
 * as text and never parsed here.
 */
package com.dorritro.diag.carpal.tab.bean;

import java.util.List;

/**
 * A page of dashboard warning lights: icon, title and the number of the page that explains it.
 */
public class WarningLightBean extends BaseResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * A plain row with no derived fields, unlike the records of TsbTechnicalBean, so the
         * parsed object can be shown unchanged.
         */
        public static class RecordsBean {
            private String iconUrl;
            private String title;
            private String infoSerialNumber;

            public String getIconUrl() {
                return iconUrl;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getInfoSerialNumber() {
                return infoSerialNumber;
            }

            public void setInfoSerialNumber(String infoSerialNumber) {
                this.infoSerialNumber = infoSerialNumber;
            }
        }
    }
}
