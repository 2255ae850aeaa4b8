/*
 * Carries a device-check reply on top of BaseResponseBean: a brand list plus the user's device
 * info. Every class here only stores values through getters and setters, and nested objects and
 * lists stay null until they are set.
 */
package com.dorritro.commons.bean;

import com.dorritro.lms.sdk.feedback.bean.BaseResponseBean;

import java.util.List;

public class CheckUserDeviceBean extends BaseResponseBean {

    /**
     * Null until set, so getData on a fresh bean returns null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the two parts of the payload. getBrandList returns the stored list itself, so changes
     * made through it show in this object.
     */
    public static class DataBean {

        private List<BrandListBean> brandList;
        private UserDeviceInfoBean userDeviceInfo;

        public List<BrandListBean> getBrandList() {
            return brandList;
        }

        public void setBrandList(List<BrandListBean> brandList) {
            this.brandList = brandList;
        }

        public UserDeviceInfoBean getUserDeviceInfo() {
            return userDeviceInfo;
        }

        public void setUserDeviceInfo(UserDeviceInfoBean userDeviceInfo) {
            this.userDeviceInfo = userDeviceInfo;
        }

        /**
         * Keeps the user's device choices as four ints and one boolean, all 0 or false until set.
         */
        public static class UserDeviceInfoBean {
            /**
             * id : 0
             * currentBrandId : 0
             * planOptions : 0
             * isOneMoreOption : false
             * currentOption : 0
             */

            private int id;
            private int currentBrandId;
            private int planOptions;
            private boolean isOneMoreOption;
            private int currentOption;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getCurrentBrandId() {
                return currentBrandId;
            }

            public void setCurrentBrandId(int currentBrandId) {
                this.currentBrandId = currentBrandId;
            }

            public int getPlanOptions() {
                return planOptions;
            }

            public void setPlanOptions(int planOptions) {
                this.planOptions = planOptions;
            }

            /**
             * This pair and isOneMoreOption/setOneMoreOption read and write the same field, so
             * either pair works and the two can never disagree.
             */
            public boolean isIsOneMoreOption() {
                return isOneMoreOption;
            }

            public void setIsOneMoreOption(boolean isOneMoreOption) {
                this.isOneMoreOption = isOneMoreOption;
            }

            public boolean isOneMoreOption() {
                return isOneMoreOption;
            }

            public void setOneMoreOption(boolean oneMoreOption) {
                isOneMoreOption = oneMoreOption;
            }

            public int getCurrentOption() {
                return currentOption;
            }

            public void setCurrentOption(int currentOption) {
                this.currentOption = currentOption;
            }
        }

        /**
         * One brand entry. isSelected and isSale are held as ints rather than booleans, and
         * currentIsSected is a separate boolean.
         */
        public static class BrandListBean {

            private int brandId;
            private String brandName;
            private String softCode;
            private int isSelected;
            private int isSale;
            /**
             * Held as a long, unlike the int fields of this class.
             */
            private long effectTime;
            private boolean currentIsSected;

            public int getBrandId() {
                return brandId;
            }

            public void setBrandId(int brandId) {
                this.brandId = brandId;
            }

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public String getSoftCode() {
                return softCode;
            }

            public void setSoftCode(String softCode) {
                this.softCode = softCode;
            }


            public int getIsSelected() {
                return isSelected;
            }

            public void setIsSelected(int isSelected) {
                this.isSelected = isSelected;
            }

            public int getIsSale() {
                return isSale;
            }

            public void setIsSale(int sale) {
                isSale = sale;
            }

            public long getEffectTime() {
                return effectTime;
            }

            public void setEffectTime(long effectTime) {
                this.effectTime = effectTime;
            }

            /**
             * Read and written on its own; nothing here keeps it in step with isSelected.
             */
            public boolean isCurrentIsSected() {
                return currentIsSected;
            }

            public void setCurrentIsSected(boolean currentIsSected) {
                this.currentIsSected = currentIsSected;
            }

            /**
             * Prints only brandId, brandName and softCode. The other four fields are left out, so
             * two entries that print the same can still differ.
             */
            @Override
            public String toString() {
                return "BrandListBean{" +
                        "brandId=" + brandId +
                        ", brandName='" + brandName + '\'' +
                        ", softCode='" + softCode + '\'' +
                        '}';
            }
        }
    }
}
