/*
 * Response wrapper that carries a list of fault code records. Each record holds a fault code, the
 * car attributes it applies to, a linked file and audit fields. The types only store and return
 * values: nothing is validated, converted or copied, and data stays null until set. DataBean is
 * Serializable, so a record can pass through Java serialization, for example inside a Bundle.
 */
package com.dorritro.diag.carpal.bean;

import com.dorritro.diag.carpal.tab.bean.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

public class FaultCodeBean extends BaseResponseBean {

    /**
     * The getter returns this same list object, so changes made through it change the bean.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Replaces the list reference. The old list is not cleared.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable with no declared serialVersionUID, so the JVM derives one from the class shape.
     * Adding or removing a field changes that value and prevents reading instances saved with the
     * old shape.
     */
    public static class DataBean implements Serializable{

        /**
         * Car attributes come in pairs of an int DetailId and a String Name. Nothing keeps a pair
         * consistent. An int that was never set reads as 0, so 0 cannot be told apart from a
         * missing id. FaultCodeInfoBean.FaultCodeCarInfo stores these same ids as Strings.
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
         * carSerialNo and carYear are plain strings. carYear is not parsed as a number here.
         */
        private String carSerialNo;
        private String carYear;
        /**
         * createTime and updateTime stay as the strings given. No date format is assumed or
         * checked.
         */
        private String createTime;
        private int createUserId;
        private String engineName;
        /**
         * Stored exactly as given, with no trimming or case folding.
         */
        private String faultCode;
        /**
         * fileName and fileUrl are separate strings. The URL is not built from the name.
         */
        private String fileName;
        private String fileUrl;
        /**
         * id is an int kept apart from repairDataId and the DetailIds. This class does not relate
         * them.
         */
        private int id;
        /**
         * isDeleted and status are ints whose meanings are not defined in this class. Like the
         * other ints, they read 0 when never set.
         */
        private int isDeleted;
        /**
         * languageId and languageName form another pair with an int id.
         */
        private int languageId;
        private String languageName;
        private int repairDataId;
        private int status;
        private String systemAbbreviation;
        private String systemName;
        private String transmissionName;
        private String updateTime;
        /**
         * updateUserId has a matching name field, but createUserId has none in this class.
         */
        private int updateUserId;
        private String updateUserName;
        /**
         * Both flags default to false. Unlike the other fields, they keep the is-prefix in both
         * the field and the getter. The matching setters drop it, so setSelCar writes isSelCar.
         */
        private boolean isSelCar;
        private boolean isSelYear;

        /**
         * Each getter returns its field directly without null checks, so a String getter can
         * return null.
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
         * Named isSelCar rather than getIsSelCar, following the convention for boolean getters.
         */
        public boolean isSelCar() {
            return isSelCar;
        }

        public boolean isSelYear() {
            return isSelYear;
        }

        /**
         * Setters assign without checks. Passing null to a String setter stores null.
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

        /**
         * setSelCar and setSelYear are the only setters whose names differ from their field names.
         */
        public void setSelCar(boolean selCar) {
            isSelCar = selCar;
        }

        public void setSelYear(boolean selYear) {
            isSelYear = selYear;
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
