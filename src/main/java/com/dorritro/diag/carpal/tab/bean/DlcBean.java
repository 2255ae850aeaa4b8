/*
 * Holds a response whose data field is a list of DataBean records, on top of BaseResponseBean.
 * Each record ties a brand id and name to a model id and name and a year, plus a language id, a
 * remark and creation audit fields. Only the nested DataBean is declared Serializable here, so
 * each record can be serialised on its own. As elsewhere in these beans, the accessors only read
 * and write fields.
 */
package com.dorritro.diag.carpal.tab.bean;

import java.io.Serializable;
import java.util.List;

public class DlcBean extends BaseResponseBean{

    /**
     * Null until setData is called; setData stores the given list reference without copying it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable, so every field type it adds must also be serializable. The current int and
     * String fields already are.
     */
    public static class DataBean implements Serializable {

        private int id;
        private int carBrandId;
        /**
         * The brand name, model name and year start as empty strings, so their getters return ""
         * rather than null for a freshly built record. A setter can still store null, because the
         * setters do not check.
         */
        private String carBrandName = "";
        private int carModelId;
        /**
         * The brand and model ids are ints that default to 0, so an unset id and an id of 0 look
         * the same.
         */
        private String carModelName = "";
        private String carYear = "";
        private int languageId;
        /**
         * remark and createTime have no initialiser, so unlike the name and year fields above they
         * read null until set.
         */
        private String remark;
        private String createTime;
        private int createUserId;
        /**
         * Raw int with no meaning assigned in this class.
         */
        private int delFlag;

        public int getCarBrandId() {
            return carBrandId;
        }

        public String getCarBrandName() {
            return carBrandName;
        }

        public int getCarModelId() {
            return carModelId;
        }

        public String getCarModelName() {
            return carModelName;
        }

        public String getCarYear() {
            return carYear;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getCreateUserId() {
            return createUserId;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public int getId() {
            return id;
        }

        public int getLanguageId() {
            return languageId;
        }

        public String getRemark() {
            return remark;
        }

        /**
         * Setters overwrite the field directly, so passing null to a name or year setter undoes
         * the empty-string default.
         */
        public void setCarBrandId(int carBrandId) {
            this.carBrandId = carBrandId;
        }

        public void setCarBrandName(String carBrandName) {
            this.carBrandName = carBrandName;
        }

        public void setCarModelId(int carModelId) {
            this.carModelId = carModelId;
        }

        public void setCarModelName(String carModelName) {
            this.carModelName = carModelName;
        }

        public void setCarYear(String carYear) {
            this.carYear = carYear;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLanguageId(int languageId) {
            this.languageId = languageId;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
