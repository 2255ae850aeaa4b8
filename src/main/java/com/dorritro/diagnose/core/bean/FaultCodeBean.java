/*
 * Carries a list of fault-code records, each a flat DataBean of vehicle attributes, system names,
 * a fault code, an attached file and audit fields. The outer class adds only the data list to
 * whatever BaseResponseBean supplies. Each DataBean field is filled and read through its own plain
 * getter and setter, so no field is derived from another and no call order is needed beyond
 * setting a value before reading it.
 */
package com.dorritro.diagnose.core.bean;

import com.dorritro.diagnose.core.bean.tab.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * A non-null list from getData requires setData to have been called first; nothing here creates or
 * defaults the list.
 */
public class FaultCodeBean extends BaseResponseBean {

    /**
     * Holds whatever List reference was last passed to setData, not a copy, so changes the caller
     * makes to that list show up here too; null until set.
     */
    private List<DataBean> data;

    /**
     * Returns the stored list itself, so adding or removing items through the result changes this
     * bean's data.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Accepts null and empty lists alike and replaces any earlier list without merging.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so instances exist without a FaultCodeBean. It declares no serialVersionUID,
     * so Java serialization computes one from the class shape; adding, removing or retyping a
     * field changes that value, and instances serialized before the change then fail to
     * deserialize. All fields are int or String, which lets default serialization write every one
     * of them.
     */
    public static class DataBean implements Serializable {

        /**
         * Each vehicle attribute comes as an int id and a String name pair (area, brand, category,
         * displacement, engine, gearbox, model, power type). The two are set separately, so
         * nothing keeps a pair consistent; an unset id reads 0 while an unset name reads null.
         */
        private int carAreaDetailId;
        private String carAreaName;
        private int carBrandDetailId;
        private String carBrandName;
        private int carCategoryDetailId;
        private String carCategoryName;
        private int carDisplacementDetailId;
        private String carDisplacementName;
        private int carEngineDetailId;
        private String carEngineName;
        private int carGearboxDetailId;
        private String carGearboxName;
        private int carModelDetailId;
        private String carModelName;
        private int carPowerTypeDetailId;
        private String carPowerTypeName;
        /**
         * Serial number and year are kept as text, so formatting such as leading zeros survives;
         * no parsing or range check happens here.
         */
        private String carSerialNo;
        private String carYear;
        /**
         * Times are stored as the strings given, with no date parsing, so comparing or ordering
         * them depends on their text format.
         */
        private String createTime;
        private int createUserId;
        /**
         * Independent of carEngineName; setting one never changes the other, and the same holds
         * for transmissionName versus carGearboxName.
         */
        private String engineName;
        private String faultCode;
        /**
         * File name and URL are separate fields with no check that they refer to the same file.
         */
        private String fileName;
        private String fileUrl;
        private int id;
        /**
         * Deletion and status flags are plain ints rather than booleans, so any value is accepted
         * and an unset flag reads 0.
         */
        private int isDeleted;
        private int languageId;
        private String languageName;
        private int repairDataId;
        private int status;
        /**
         * Abbreviation and full system name are stored apart; neither is computed from the other.
         */
        private String systemAbbreviation;
        private String systemName;
        private String transmissionName;
        private String updateTime;
        private int updateUserId;
        private String updateUserName;

        /**
         * Each getter returns its field unchanged, so ints never read null and Strings read null
         * until their setter runs.
         */
        public int getCarAreaDetailId() {
            return carAreaDetailId;
        }

        public String getCarAreaName() {
            return carAreaName;
        }

        public int getCarBrandDetailId() {
            return carBrandDetailId;
        }

        public String getCarBrandName() {
            return carBrandName;
        }

        public int getCarCategoryDetailId() {
            return carCategoryDetailId;
        }

        public String getCarCategoryName() {
            return carCategoryName;
        }

        public int getCarDisplacementDetailId() {
            return carDisplacementDetailId;
        }

        public String getCarDisplacementName() {
            return carDisplacementName;
        }

        public int getCarEngineDetailId() {
            return carEngineDetailId;
        }

        public String getCarEngineName() {
            return carEngineName;
        }

        public int getCarGearboxDetailId() {
            return carGearboxDetailId;
        }

        public String getCarGearboxName() {
            return carGearboxName;
        }

        public int getCarModelDetailId() {
            return carModelDetailId;
        }

        public String getCarModelName() {
            return carModelName;
        }

        public int getCarPowerTypeDetailId() {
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

        public String getCreateTime() {
            return createTime;
        }

        public int getCreateUserId() {
            return createUserId;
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

        public int getId() {
            return id;
        }

        public int getIsDeleted() {
            return isDeleted;
        }

        public int getLanguageId() {
            return languageId;
        }

        public String getLanguageName() {
            return languageName;
        }

        public int getRepairDataId() {
            return repairDataId;
        }

        public int getStatus() {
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

        public int getUpdateUserId() {
            return updateUserId;
        }

        public String getUpdateUserName() {
            return updateUserName;
        }

        /**
         * Each setter stores its argument as given, with no trimming, null check or validation,
         * and overwrites any earlier value.
         */
        public void setCarAreaDetailId(int carAreaDetailId) {
            this.carAreaDetailId = carAreaDetailId;
        }

        public void setCarAreaName(String carAreaName) {
            this.carAreaName = carAreaName;
        }

        public void setCarBrandDetailId(int carBrandDetailId) {
            this.carBrandDetailId = carBrandDetailId;
        }

        public void setCarBrandName(String carBrandName) {
            this.carBrandName = carBrandName;
        }

        public void setCarCategoryDetailId(int carCategoryDetailId) {
            this.carCategoryDetailId = carCategoryDetailId;
        }

        public void setCarCategoryName(String carCategoryName) {
            this.carCategoryName = carCategoryName;
        }

        public void setCarDisplacementDetailId(int carDisplacementDetailId) {
            this.carDisplacementDetailId = carDisplacementDetailId;
        }

        public void setCarDisplacementName(String carDisplacementName) {
            this.carDisplacementName = carDisplacementName;
        }

        public void setCarEngineDetailId(int carEngineDetailId) {
            this.carEngineDetailId = carEngineDetailId;
        }

        public void setCarEngineName(String carEngineName) {
            this.carEngineName = carEngineName;
        }

        public void setCarGearboxDetailId(int carGearboxDetailId) {
            this.carGearboxDetailId = carGearboxDetailId;
        }

        public void setCarGearboxName(String carGearboxName) {
            this.carGearboxName = carGearboxName;
        }

        public void setCarModelDetailId(int carModelDetailId) {
            this.carModelDetailId = carModelDetailId;
        }

        public void setCarModelName(String carModelName) {
            this.carModelName = carModelName;
        }

        public void setCarPowerTypeDetailId(int carPowerTypeDetailId) {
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

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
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

        public void setId(int id) {
            this.id = id;
        }

        public void setIsDeleted(int isDeleted) {
            this.isDeleted = isDeleted;
        }

        public void setLanguageId(int languageId) {
            this.languageId = languageId;
        }

        public void setLanguageName(String languageName) {
            this.languageName = languageName;
        }

        public void setRepairDataId(int repairDataId) {
            this.repairDataId = repairDataId;
        }

        public void setStatus(int status) {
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

        public void setUpdateUserId(int updateUserId) {
            this.updateUserId = updateUserId;
        }

        public void setUpdateUserName(String updateUserName) {
            this.updateUserName = updateUserName;
        }
    }
}
