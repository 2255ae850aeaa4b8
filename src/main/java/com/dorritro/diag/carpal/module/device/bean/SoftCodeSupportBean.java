package com.dorritro.diag.carpal.module.device.bean;

import com.dorritro.diag.carpal.tab.bean.BaseResponseBean;

import java.util.ArrayList;

/**
 * Response listing soft codes with their brand and support value. data starts as an empty list, so
 * getData returns null only after setData(null).
 */
public final class SoftCodeSupportBean extends BaseResponseBean {
    private ArrayList<SoftCodeSupportItem> data = new ArrayList<>();

    public final ArrayList<SoftCodeSupportItem> getData() {
        return data;
    }

    public final void setData(ArrayList<SoftCodeSupportItem> arrayList) {
        data = arrayList;
    }

    public final static class SoftCodeSupportItem {
        private String brandId;
        private String brandName;
        private String softCode;
        private String support;

        /**
         * All fields start as empty strings rather than null. The setters store whatever they are
         * given, null included.
         */
        public SoftCodeSupportItem() {
            String str = "";
            softCode = str;
            brandId = str;
            brandName = str;
            support = str;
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

        public final void setBrandId(String str) {
            brandId = str;
        }

        public final void setBrandName(String str) {
            brandName = str;
        }

        public final void setSoftCode(String str) {
            softCode = str;
        }

        public final void setSupport(String str) {
            support = str;
        }

        public String toString() {
            return "SoftCodeSupportItem(softCode=" + softCode + ", brandId=" + brandId + ", brandName=" + brandName + ", support=" + support + ")";
        }
    }
}
