/*
 * Carries the brand list as data, a flat list of DataBean rows of three strings. Unlike the
 * records-based beans beside it, it has no page wrapper.
 */
package com.dorritro.diag.carpal.tab.bean;

import java.util.List;

/**
 * The car brands a device may choose from (baseinfo/carBaseinfo/listCarBrands).
 */
public class VehicleBean extends BaseResponseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Kept as text rather than a number, so the server's value is kept exactly as sent.
         */
        private String softCodeId;
        private String carBrandName;
        private String mnemonics;

        public String getSoftCodeId() {
            return softCodeId;
        }

        public void setSoftCodeId(String softCodeId) {
            this.softCodeId = softCodeId;
        }

        public String getCarBrandName() {
            return carBrandName;
        }

        public void setCarBrandName(String carBrandName) {
            this.carBrandName = carBrandName;
        }

        public String getMnemonics() {
            return mnemonics;
        }

        public void setMnemonics(String mnemonics) {
            this.mnemonics = mnemonics;
        }
    }
}
