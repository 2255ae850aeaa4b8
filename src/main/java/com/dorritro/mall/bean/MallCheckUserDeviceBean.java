/*
 * Carries a brand list together with the user's device settings in one DataBean, on top of the
 * fields MallBaseResponseBean supplies. Each BrandListBean entry describes one brand, with sale
 * and selection markers stored as ints. UserDeviceInfoBean holds the current brand id, the current
 * option and plan option values. All members are plain accessors with no checks, so unset ints
 * read 0 and the list and nested bean read null.
 */
package com.dorritro.mall.bean;

import com.dorritro.mall.base.MallBaseResponseBean;

import java.util.List;

/**
 * Des：分类品牌
 */

public class MallCheckUserDeviceBean extends MallBaseResponseBean {

    /**
     * Null until setData is called, so getData().getBrandList() on a fresh instance throws
     * NullPointerException.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<BrandListBean> brandList;
        private UserDeviceInfoBean userDeviceInfo;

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
             * Nothing ties this id to the brandList entries; finding the matching BrandListBean
             * means scanning brandList by brandId.
             */
            private int currentBrandId;
            private int currentOption;
            private int id;
            /**
             * Two accessor pairs, isIsOneMoreOption/setIsOneMoreOption and
             * isOneMoreOption/setOneMoreOption, read and write this one field, so a value set
             * through either pair is seen through both.
             */
            private boolean isOneMoreOption;
            private int planOptions;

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

            public void setOneMoreOption(boolean isOneMoreOption) {
                this.isOneMoreOption = isOneMoreOption;
            }

            public void setPlanOptions(int planOptions) {
                this.planOptions = planOptions;
            }
        }

        public static class BrandListBean {

            private int brandId;
            private String brandName;
            /**
             * isSale and isSelected are ints, not booleans, so callers compare them as numbers;
             * this class does not define what each value means.
             */
            private int isSale;
            private int isSelected;

            public int getBrandId() {
                return brandId;
            }

            public String getBrandName() {
                return brandName;
            }

            public int getIsSale() {
                return isSale;
            }

            public int getIsSelected() {
                return isSelected;
            }

            public void setBrandId(int brandId) {
                this.brandId = brandId;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public void setIsSale(int isSale) {
                this.isSale = isSale;
            }

            public void setIsSelected(int isSelected) {
                this.isSelected = isSelected;
            }
        }
    }
}
