/*
 * Response wrapper for a fault code's detail: data holds a list of car records and a list of
 * problem descriptions. FaultCodeCarInfo repeats most fields of FaultCodeBean.DataBean, but it
 * types every id except id itself as a String. It also adds componentLocation and createUserName
 * and has no selection flags. All three nested types are Serializable value holders with no
 * validation, so any field or list may be null until set.
 */
package com.dorritro.diag.carpal.bean;

import com.dorritro.diag.carpal.tab.bean.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

public class FaultCodeInfoBean extends BaseResponseBean {

    /**
     * Stays null until setData is called. getData then returns that same DataBean object, not a
     * copy.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole DataBean and leaves the previous one untouched.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Both lists are returned and stored by reference. Edits made through a getter change this
     * bean, and a setter keeps whatever list it receives, including null.
     */
    public static class DataBean implements Serializable{
        /**
         * Each car record and each description is a separate entry. Nothing here links a
         * FaultCodeCarInfo to a ProblemDescription by index or by id.
         */
        private List<FaultCodeCarInfo> faultCodeCarInfos;
        private List<ProblemDescription> problemDescriptions;

        /**
         * Returns null, not an empty list, when no car records were set.
         */
        public List<FaultCodeCarInfo> getFaultCodeCarInfos() {
            return faultCodeCarInfos;
        }

        /**
         * Likewise returns null when no descriptions were set, so callers must check before
         * iterating.
         */
        public List<ProblemDescription> getProblemDescriptions() {
            return problemDescriptions;
        }

        public void setFaultCodeCarInfos(List<FaultCodeCarInfo> faultCodeCarInfos) {
            this.faultCodeCarInfos = faultCodeCarInfos;
        }

        public void setProblemDescriptions(List<ProblemDescription> problemDescriptions) {
            this.problemDescriptions = problemDescriptions;
        }
    }

    /**
     * Nested directly in FaultCodeInfoBean rather than in DataBean, so it is referenced as
     * FaultCodeInfoBean.FaultCodeCarInfo.
     */
    public static class FaultCodeCarInfo implements Serializable{

            /**
             * id is the only int field. Every other id, plus isDeleted and status, is a String. A
             * missing value is therefore null rather than 0, and numeric comparisons need parsing
             * by the caller.
             */
            private int id;
            /**
             * Car attributes again come as DetailId and Name pairs, but both are Strings here,
             * while FaultCodeBean.DataBean uses int ids.
             */
            private String carAreaDetailId;
            private String carAreaName;
            private String carBrandDetailId;
            private String carBrandName;
            private String carCategoryDetailId;
            private String carCategoryName;
            private String carDisplacementDetailId;
            private String carDisplacementName;
            private String carEngineDetailId;
            private String carEngineName;
            private String carGearboxDetailId;
            private String carGearboxName;
            private String carModelDetailId;
            private String carModelName;
            private String carPowerTypeDetailId;
            private String carPowerTypeName;
            /**
             * carSerialNo and carYear are free text with no format check.
             */
            private String carSerialNo;
            private String carYear;
            /**
             * componentLocation has no counterpart in FaultCodeBean.DataBean.
             */
            private String componentLocation;
            /**
             * createTime and updateTime stay as the strings given, with no date parsing.
             */
            private String createTime;
            private String createUserId;
            /**
             * createUserName pairs with createUserId, matching updateUserId and updateUserName.
             */
            private String createUserName;
            private String engineName;
            private String faultCode;
            /**
             * fileName and fileUrl are stored separately, and neither is derived from the other.
             */
            private String fileName;
            private String fileUrl;
            /**
             * isDeleted holds a String, so a check against it must compare text, not a number.
             */
            private String isDeleted;
            /**
             * languageId and languageName are another String pair. ProblemDescription also carries
             * a String languageId.
             */
            private String languageId;
            private String languageName;
            /**
             * repairDataId is a String here but an int in FaultCodeBean.DataBean. Converting
             * between them needs Integer.parseInt, which fails on non-numeric text.
             */
            private String repairDataId;
            /**
             * status is also text, and its allowed values are not defined in this class.
             */
            private String status;
            private String systemAbbreviation;
            private String systemName;
            private String transmissionName;
            private String updateTime;
            private String updateUserId;
            private String updateUserName;

            /**
             * getId and setId come first, then the getters and then the setters. Each one only
             * reads or assigns its field.
             */
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCarAreaDetailId() {
                return carAreaDetailId;
            }

            public String getCarAreaName() {
                return carAreaName;
            }

            public String getCarBrandDetailId() {
                return carBrandDetailId;
            }

            public String getCarBrandName() {
                return carBrandName;
            }

            public String getCarCategoryDetailId() {
                return carCategoryDetailId;
            }

            public String getCarCategoryName() {
                return carCategoryName;
            }

            public String getCarDisplacementDetailId() {
                return carDisplacementDetailId;
            }

            public String getCarDisplacementName() {
                return carDisplacementName;
            }

            public String getCarEngineDetailId() {
                return carEngineDetailId;
            }

            public String getCarEngineName() {
                return carEngineName;
            }

            public String getCarGearboxDetailId() {
                return carGearboxDetailId;
            }

            public String getCarGearboxName() {
                return carGearboxName;
            }

            public String getCarModelDetailId() {
                return carModelDetailId;
            }

            public String getCarModelName() {
                return carModelName;
            }

            public String getCarPowerTypeDetailId() {
                return carPowerTypeDetailId;
            }

            public String getCarPowerTypeName() {
                return carPowerTypeName;
            }

            public String getCarSerialNo() {
                return carSerialNo;
            }

            public String getCarYear() {
                return carYear;
            }

            public String getComponentLocation() {
                return componentLocation;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getCreateUserId() {
                return createUserId;
            }

            public String getCreateUserName() {
                return createUserName;
            }

            public String getEngineName() {
                return engineName;
            }

            public String getFaultCode() {
                return faultCode;
            }
            public String getFileName() {
                return fileName;
            }

            public String getFileUrl() {
                return fileUrl;
            }
            public String getIsDeleted() {
                return isDeleted;
            }

            public String getLanguageId() {
                return languageId;
            }

            public String getLanguageName() {
                return languageName;
            }

            public String getRepairDataId() {
                return repairDataId;
            }

            public String getStatus() {
                return status;
            }

            public String getSystemAbbreviation() {
                return systemAbbreviation;
            }

            public String getSystemName() {
                return systemName;
            }

            public String getTransmissionName() {
                return transmissionName;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getUpdateUserId() {
                return updateUserId;
            }

            public String getUpdateUserName() {
                return updateUserName;
            }

            /**
             * No setter trims, parses or checks its value, and null is stored as given.
             */
            public void setCarAreaDetailId(String carAreaDetailId) {
                this.carAreaDetailId = carAreaDetailId;
            }

            public void setCarAreaName(String carAreaName) {
                this.carAreaName = carAreaName;
            }

            public void setCarBrandDetailId(String carBrandDetailId) {
                this.carBrandDetailId = carBrandDetailId;
            }

            public void setCarBrandName(String carBrandName) {
                this.carBrandName = carBrandName;
            }

            public void setCarCategoryDetailId(String carCategoryDetailId) {
                this.carCategoryDetailId = carCategoryDetailId;
            }

            public void setCarCategoryName(String carCategoryName) {
                this.carCategoryName = carCategoryName;
            }

            public void setCarDisplacementDetailId(String carDisplacementDetailId) {
                this.carDisplacementDetailId = carDisplacementDetailId;
            }

            public void setCarDisplacementName(String carDisplacementName) {
                this.carDisplacementName = carDisplacementName;
            }

            public void setCarEngineDetailId(String carEngineDetailId) {
                this.carEngineDetailId = carEngineDetailId;
            }

            public void setCarEngineName(String carEngineName) {
                this.carEngineName = carEngineName;
            }

            public void setCarGearboxDetailId(String carGearboxDetailId) {
                this.carGearboxDetailId = carGearboxDetailId;
            }

            public void setCarGearboxName(String carGearboxName) {
                this.carGearboxName = carGearboxName;
            }

            public void setCarModelDetailId(String carModelDetailId) {
                this.carModelDetailId = carModelDetailId;
            }

            public void setCarModelName(String carModelName) {
                this.carModelName = carModelName;
            }

            public void setCarPowerTypeDetailId(String carPowerTypeDetailId) {
                this.carPowerTypeDetailId = carPowerTypeDetailId;
            }

            public void setCarPowerTypeName(String carPowerTypeName) {
                this.carPowerTypeName = carPowerTypeName;
            }

            public void setCarSerialNo(String carSerialNo) {
                this.carSerialNo = carSerialNo;
            }

            public void setCarYear(String carYear) {
                this.carYear = carYear;
            }

            public void setComponentLocation(String componentLocation) {
                this.componentLocation = componentLocation;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setCreateUserId(String createUserId) {
                this.createUserId = createUserId;
            }

            public void setCreateUserName(String createUserName) {
                this.createUserName = createUserName;
            }

            public void setEngineName(String engineName) {
                this.engineName = engineName;
            }

            public void setFaultCode(String faultCode) {
                this.faultCode = faultCode;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public void setFileUrl(String fileUrl) {
                this.fileUrl = fileUrl;
            }

            public void setIsDeleted(String isDeleted) {
                this.isDeleted = isDeleted;
            }

            public void setLanguageId(String languageId) {
                this.languageId = languageId;
            }

            public void setLanguageName(String languageName) {
                this.languageName = languageName;
            }

            public void setRepairDataId(String repairDataId) {
                this.repairDataId = repairDataId;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setSystemAbbreviation(String systemAbbreviation) {
                this.systemAbbreviation = systemAbbreviation;
            }

            public void setSystemName(String systemName) {
                this.systemName = systemName;
            }

            public void setTransmissionName(String transmissionName) {
                this.transmissionName = transmissionName;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setUpdateUserId(String updateUserId) {
                this.updateUserId = updateUserId;
            }

            public void setUpdateUserName(String updateUserName) {
                this.updateUserName = updateUserName;
            }
        }



    /**
     * A titled block of text with a sort number. Nothing here orders entries by sort, so the list
     * order is whatever setProblemDescriptions received.
     */
    public static class ProblemDescription implements Serializable{

        /**
         * id and sort are ints and read 0 when unset, while languageId is a String like the ids in
         * FaultCodeCarInfo.
         */
        private int id;
        private String languageId;
        private int sort;
        private String title;

        /**
         * content is stored as given, and its format is not interpreted here.
         */
        private String content;

        /**
         * Getters return fields unchanged and may return null for any String that was never set.
         */
        public String getContent() {
            return content;
        }

        public int getId() {
            return id;
        }

        public String getLanguageId() {
            return languageId;
        }

        public int getSort() {
            return sort;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLanguageId(String languageId) {
            this.languageId = languageId;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

}
