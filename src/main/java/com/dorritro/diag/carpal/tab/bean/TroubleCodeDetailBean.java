/*
 * Holds the full detail of one entry in DataBean under BaseResponseBean: ids, several text fields,
 * creator, updater and confirmer ids with their times, and an open flag. Every member is an
 * accessor with no checks, so values come back exactly as set. The outer class implements
 * Serializable.
 */
package com.dorritro.diag.carpal.tab.bean;

import java.io.Serializable;

public class TroubleCodeDetailBean extends BaseResponseBean implements Serializable {

    /**
     * Null until setData runs; getData() then returns the same instance that was set.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every numeric field is a primitive int, so an unset id or user id reads 0 and cannot be told
     * apart from an explicit 0; string fields read null when unset.
     */
    public static class DataBean {

        private int carBrandDetailId;
        private String carModelName;
        /**
         * Times are plain strings with no parsing, so confirmTime, createTime and updateTime keep
         * whatever format they were set in and compare only as text.
         */
        private String confirmTime;
        /**
         * Each time field has a matching int user id field; the two are set separately and no
         * setter keeps the pair in step.
         */
        private int confirmUserId;
        private String createTime;
        private int createUserId;
        /**
         * definition, faultDesc, maintenancePlan, maintenanceReport and remark are separate
         * strings; none is derived from another or used as a fallback for another.
         */
        private String definition;
        private int delFlag;
        private String faultCode;
        private String faultDesc;
        private int id;
        private int languageId;
        private String maintenancePlan;
        private String maintenanceReport;
        /**
         * Follows the JavaBeans pattern for a primitive boolean, so its getter is isOpen rather
         * than getOpen; it reads false when never set.
         */
        private boolean open;
        private String remark;
        private int status;
        private String updateTime;
        private int updateUserId;

        public int getCarBrandDetailId() {
            return carBrandDetailId;
        }

        public String getCarModelName() {
            return carModelName;
        }

        public String getConfirmTime() {
            return confirmTime;
        }

        public int getConfirmUserId() {
            return confirmUserId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getCreateUserId() {
            return createUserId;
        }

        public String getDefinition() {
            return definition;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public String getFaultCode() {
            return faultCode;
        }

        public String getFaultDesc() {
            return faultDesc;
        }

        public int getId() {
            return id;
        }

        public int getLanguageId() {
            return languageId;
        }

        public String getMaintenancePlan() {
            return maintenancePlan;
        }

        public String getMaintenanceReport() {
            return maintenanceReport;
        }

        public String getRemark() {
            return remark;
        }

        public int getStatus() {
            return status;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getUpdateUserId() {
            return updateUserId;
        }

        public boolean isOpen() {
            return open;
        }

        public void setCarBrandDetailId(int carBrandDetailId) {
            this.carBrandDetailId = carBrandDetailId;
        }

        public void setCarModelName(String carModelName) {
            this.carModelName = carModelName;
        }

        public void setConfirmTime(String confirmTime) {
            this.confirmTime = confirmTime;
        }

        public void setConfirmUserId(int confirmUserId) {
            this.confirmUserId = confirmUserId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public void setDefinition(String definition) {
            this.definition = definition;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public void setFaultCode(String faultCode) {
            this.faultCode = faultCode;
        }

        public void setFaultDesc(String faultDesc) {
            this.faultDesc = faultDesc;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLanguageId(int languageId) {
            this.languageId = languageId;
        }

        public void setMaintenancePlan(String maintenancePlan) {
            this.maintenancePlan = maintenancePlan;
        }

        public void setMaintenanceReport(String maintenanceReport) {
            this.maintenanceReport = maintenanceReport;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUpdateUserId(int updateUserId) {
            this.updateUserId = updateUserId;
        }
    }
}
