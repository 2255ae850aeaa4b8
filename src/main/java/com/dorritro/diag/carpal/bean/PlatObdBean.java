/*
 * Models a paged response: PlatObdBean adds one DataBean to the fields it inherits from
 * BaseResponseBean, DataBean holds paging counters and a rows list, and each PlatObdItemBean is
 * one row with text and numeric fields such as a fault code and maintenance texts. Nothing here
 * validates values or ties the counters to the list size, so callers must check data and rows for
 * null and treat the counts as reported values.
 */
package com.dorritro.diag.carpal.bean;

import com.dorritro.diag.carpal.tab.bean.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

public class PlatObdBean extends BaseResponseBean {

    /**
     * Stays null until setData runs, so getData can return null and callers must check it before
     * reading the paging fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Implements Serializable without a serialVersionUID, so the runtime derives one from the
     * class shape; adding, removing or retyping a field changes it, and older serialized instances
     * then fail to deserialize.
     */
    public static class DataBean implements Serializable {

        /**
         * The four counters default to 0 and are never checked against each other or against
         * rows.size(); any int, negative included, is stored as given.
         */
        private int page;
        private int pageSize;
        private int pageTotal;
        private int rowTotal;
        /**
         * Serializing a DataBean also writes this list, so it succeeds only if the list instance
         * and every row in it are serializable; a null list is written as null.
         */
        private List<PlatObdItemBean> rows;

        public int getPage() {
            return page;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPageTotal() {
            return pageTotal;
        }

        public int getRowTotal() {
            return rowTotal;
        }

        /**
         * Returns the stored reference, not a copy, so edits made through it change this bean; it
         * is null until setRows stores a list.
         */
        public List<PlatObdItemBean> getRows() {
            return rows;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageTotal(int pageTotal) {
            this.pageTotal = pageTotal;
        }

        public void setRowTotal(int rowTotal) {
            this.rowTotal = rowTotal;
        }

        public void setRows(List<PlatObdItemBean> rows) {
            this.rows = rows;
        }
    }

    /**
     * Unset String fields and createTime are null while unset ints are 0, so a 0 cannot be told
     * apart from a missing value; this class likewise has no serialVersionUID.
     */
    public static class PlatObdItemBean implements Serializable {

        private String callNums;
        private int carBrandDetailId;
        private String carModelName;
        /**
         * Times other than createTime are kept as Strings, so no format is enforced and ordering
         * them needs parsing by the caller.
         */
        private String confirmTime;
        private String confirmUserId;
        /**
         * A boxed Long, unlike the other numeric fields, so it can be null; assigning a null
         * getCreateTime() result to a primitive long throws NullPointerException.
         */
        private Long createTime;
        private String createUserId;
        private String definition;
        /**
         * Kept as a String rather than a boolean, so any text is accepted and stored unchanged.
         */
        private String delFlag;
        private String disableReason;
        private String disableTime;
        private String disabledUserId;
        private String faultCode;
        private int id;
        private int languageId;
        private String maintenancePlan;
        private String maintenanceReport;
        private String remark;
        private int status;
        private String updateTime;
        private String updateUserId;
        private String zones;

        public String getCallNums() {
            return callNums;
        }

        public int getCarBrandDetailId() {
            return carBrandDetailId;
        }

        public String getCarModelName() {
            return carModelName;
        }

        public String getConfirmTime() {
            return confirmTime;
        }

        public String getConfirmUserId() {
            return confirmUserId;
        }

        /**
         * May return null; check before unboxing.
         */
        public Long getCreateTime() {
            return createTime;
        }

        public String getCreateUserId() {
            return createUserId;
        }

        public String getDefinition() {
            return definition;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public String getDisableReason() {
            return disableReason;
        }

        public String getDisableTime() {
            return disableTime;
        }

        public String getDisabledUserId() {
            return disabledUserId;
        }

        public String getFaultCode() {
            return faultCode;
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

        public String getUpdateUserId() {
            return updateUserId;
        }

        public String getZones() {
            return zones;
        }

        public void setCallNums(String callNums) {
            this.callNums = callNums;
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

        public void setConfirmUserId(String confirmUserId) {
            this.confirmUserId = confirmUserId;
        }

        /**
         * Accepts null, which sets the time back to absent.
         */
        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public void setCreateUserId(String createUserId) {
            this.createUserId = createUserId;
        }

        public void setDefinition(String definition) {
            this.definition = definition;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        public void setDisableReason(String disableReason) {
            this.disableReason = disableReason;
        }

        public void setDisableTime(String disableTime) {
            this.disableTime = disableTime;
        }

        public void setDisabledUserId(String disabledUserId) {
            this.disabledUserId = disabledUserId;
        }

        public void setFaultCode(String faultCode) {
            this.faultCode = faultCode;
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

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUpdateUserId(String updateUserId) {
            this.updateUserId = updateUserId;
        }

        public void setZones(String zones) {
            this.zones = zones;
        }
    }
}
