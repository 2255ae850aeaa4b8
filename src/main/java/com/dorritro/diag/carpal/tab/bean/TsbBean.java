/*
 * Holds a list of DataBean entries under BaseResponseBean, each pairing int detail ids with name
 * strings for brand, model, year, system type and subsystem. The string fields start as "" and the
 * string getters write "" back into the field when they find it empty, so calling a getter can
 * change the object's state. The int fields and all setters do no such work.
 */
package com.dorritro.diag.carpal.tab.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class TsbBean extends BaseResponseBean {

    /**
     * Null until setData runs; no empty-list default is applied here, unlike the string fields
     * inside DataBean.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private int carBrandDetailId;
        /**
         * Each string field starts as "", yet its setter accepts null, so the getter check is
         * still needed after a call such as setCarBrand(null).
         */
        private String carBrand = "";
        private int carModelDetailId;
        private String carModel = "";
        private String carYear = "";
        private int systemTypeDetailId;
        private String systemTypeName = "";
        private int subsystemDetailId;
        private String subsystemName = "";

        // The string getters replace a null value with "" so callers never see null.
        public String getCarBrand() {
            // TextUtils.isEmpty is true for both null and length 0; for example, after
            // setCarBrand(null) the first getCarBrand() stores "" in the field and returns it, and
            // later calls find "" already there. A non-empty value such as "A" passes through
            // untouched.
            if (TextUtils.isEmpty(carBrand)) {
                carBrand = "";
            }
            return carBrand;
        }

        /**
         * The int ids have no such guard; an unset id simply reads 0.
         */
        public int getCarBrandDetailId() {
            return carBrandDetailId;
        }

        public String getCarModel() {
            if (TextUtils.isEmpty(carModel)) {
                carModel = "";
            }
            return carModel;
        }

        public int getCarModelDetailId() {
            return carModelDetailId;
        }

        public String getCarYear() {
            if (TextUtils.isEmpty(carYear)) {
                carYear = "";
            }
            return carYear;
        }

        public int getSubsystemDetailId() {
            return subsystemDetailId;
        }

        public String getSubsystemName() {
            if (TextUtils.isEmpty(subsystemName)) {
                subsystemName = "";
            }
            return subsystemName;
        }

        public int getSystemTypeDetailId() {
            return systemTypeDetailId;
        }

        public String getSystemTypeName() {
            if (TextUtils.isEmpty(systemTypeName)) {
                systemTypeName = "";
            }
            return systemTypeName;
        }

        public void setCarBrand(String carBrand) {
            this.carBrand = carBrand;
        }

        public void setCarBrandDetailId(int carBrandDetailId) {
            this.carBrandDetailId = carBrandDetailId;
        }

        public void setCarModel(String carModel) {
            this.carModel = carModel;
        }

        public void setCarModelDetailId(int carModelDetailId) {
            this.carModelDetailId = carModelDetailId;
        }

        public void setCarYear(String carYear) {
            this.carYear = carYear;
        }

        public void setSubsystemDetailId(int subsystemDetailId) {
            this.subsystemDetailId = subsystemDetailId;
        }

        public void setSubsystemName(String subsystemName) {
            this.subsystemName = subsystemName;
        }

        public void setSystemTypeDetailId(int systemTypeDetailId) {
            this.systemTypeDetailId = systemTypeDetailId;
        }

        public void setSystemTypeName(String systemTypeName) {
            this.systemTypeName = systemTypeName;
        }

    }
}
