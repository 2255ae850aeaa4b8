/*
 * Holds a response whose data is a list of items, each pairing a brand id and brand name with a
 * soft code and a support value, all kept as strings. A new instance starts with an empty list and
 * empty-string fields, so its getters return non-null values until a setter runs; the setters
 * store whatever they are given, null included.
 */
package com.dorritro.diag.carpal.module.device.bean;

import com.dorritro.diag.carpal.tab.bean.BaseResponseBean;

import java.util.ArrayList;

public final class SoftCodeSupportBean extends BaseResponseBean {
    private ArrayList<SoftCodeSupportItem> data = new ArrayList<>();

    public final ArrayList<SoftCodeSupportItem> getData() {
        return data;
    }

    public final void setData(ArrayList<SoftCodeSupportItem> data) {
        this.data = data;
    }

    public final static class SoftCodeSupportItem {
        private String brandId;
        private String brandName;
        private String softCode;
        private String support;

        /**
         * Fills every field with an empty string, so a field that is never set reads back as ""
         * instead of null.
         */
        public SoftCodeSupportItem() {
            softCode = "";
            brandId = "";
            brandName = "";
            support = "";
        }

        public final String getBrandId() {
            return brandId;
        }

        public final String getBrandName() {
            return brandName;
        }

        public final String getSoftCode() {
            return softCode;
        }

        public final String getSupport() {
            return support;
        }

        public final void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public final void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public final void setSoftCode(String softCode) {
            this.softCode = softCode;
        }

        public final void setSupport(String support) {
            this.support = support;
        }

        /**
         * Prints softCode first, which is not the order the fields are declared in.
         */
        public String toString() {
            return "SoftCodeSupportItem(softCode=" + softCode + ", brandId=" + brandId + ", brandName=" + brandName + ", support=" + support + ")";
        }
    }
}
