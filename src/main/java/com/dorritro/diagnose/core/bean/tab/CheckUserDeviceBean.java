/*
 * Response for a user device check: the base envelope plus a data object holding one device info
 * record and a list of brand entries. Every nested type is a plain holder whose getters and
 * setters read and write one private field, with no checks, copies or derived values. Callers walk
 * it as getData, then getUserDeviceInfo or getBrandList, so each step can yield null when the
 * matching part was never set.
 */
package com.dorritro.diagnose.core.bean.tab;

import java.util.List;

public class CheckUserDeviceBean extends BaseResponseBean {

    /**
     * Null until set, and getData returns it as is, so callers must check it before reading nested
     * fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the device record and the brand list; either stays null if never set.
     */
    public static class DataBean {

        private UserDeviceInfoBean userDeviceInfo;
        /**
         * The setter stores the list reference itself, so later changes made through either the
         * caller's reference or getBrandList are seen by both.
         */
        private List<BrandListBean> brandList;

        public List<BrandListBean> getBrandList() {
            return brandList;
        }

        public UserDeviceInfoBean getUserDeviceInfo() {
            return userDeviceInfo;
        }

        public void setBrandList(List<BrandListBean> brandList) {
            this.brandList = brandList;
        }

        public void setUserDeviceInfo(UserDeviceInfoBean userDeviceInfo) {
            this.userDeviceInfo = userDeviceInfo;
        }

        public static class UserDeviceInfoBean {

            /**
             * These four ints default to 0 when never set.
             */
            private int currentOption;
            private int id;
            private int currentBrandId;
            private int planOptions;
            /**
             * One field backs two getter and setter pairs, isIsOneMoreOption with
             * setIsOneMoreOption and isOneMoreOption with setOneMoreOption. Both pairs read and
             * write this same value, so a change through one pair shows through the other.
             */
            private boolean isOneMoreOption;

            public int getCurrentBrandId() {
                return currentBrandId;
            }

            public int getCurrentOption() {
                return currentOption;
            }

            public int getId() {
                return id;
            }

            public int getPlanOptions() {
                return planOptions;
            }

            public boolean isIsOneMoreOption() {
                return isOneMoreOption;
            }

            public boolean isOneMoreOption() {
                return isOneMoreOption;
            }

            public void setCurrentBrandId(int currentBrandId) {
                this.currentBrandId = currentBrandId;
            }

            public void setCurrentOption(int currentOption) {
                this.currentOption = currentOption;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIsOneMoreOption(boolean isOneMoreOption) {
                this.isOneMoreOption = isOneMoreOption;
            }

            public void setOneMoreOption(boolean oneMoreOption) {
                isOneMoreOption = oneMoreOption;
            }

            public void setPlanOptions(int planOptions) {
                this.planOptions = planOptions;
            }
        }

        /**
         * One brand entry. isSale and isSelected are ints rather than booleans, while
         * currentIsSected is a separate boolean that defaults to false and is not tied to
         * isSelected by any code here.
         */
        public static class BrandListBean {

            private int isSale;
            private int brandId;
            private int isSelected;
            /**
             * A long that stays 0 when never set.
             */
            private long effectTime;
            private int selWay;
            private String softCode;
            private String brandName;
            private boolean currentIsSected;

            public int getBrandId() {
                return brandId;
            }

            public String getBrandName() {
                return brandName;
            }

            public long getEffectTime() {
                return effectTime;
            }

            public int getIsSale() {
                return isSale;
            }

            public int getIsSelected() {
                return isSelected;
            }

            public int getSelWay() {
                return selWay;
            }

            public String getSoftCode() {
                return softCode;
            }

            public boolean isCurrentIsSected() {
                return currentIsSected;
            }

            public void setBrandId(int brandId) {
                this.brandId = brandId;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public void setCurrentIsSected(boolean currentIsSected) {
                this.currentIsSected = currentIsSected;
            }

            public void setEffectTime(long effectTime) {
                this.effectTime = effectTime;
            }

            public void setIsSale(int isSale) {
                this.isSale = isSale;
            }

            public void setIsSelected(int isSelected) {
                this.isSelected = isSelected;
            }

            public void setSelWay(int selWay) {
                this.selWay = selWay;
            }

            public void setSoftCode(String softCode) {
                this.softCode = softCode;
            }

            @Override
            public String toString() {
                // Prints only brandId, brandName, effectTime, softCode and selWay, leaving out
                // isSale, isSelected and currentIsSected. effectTime is quoted even though it is
                // numeric, so an unset entry prints effectTime='0', and a null brandName prints as
                // brandName='null'.
                return "BrandListBean{" +
                    "brandId=" + brandId +
                    ", brandName='" + brandName + '\'' +
                    ", effectTime='" + effectTime + '\'' +
                    ", softCode='" + softCode + '\'' +
                    ", selWay=" + selWay +
                    '}';
            }
        }
    }
}
