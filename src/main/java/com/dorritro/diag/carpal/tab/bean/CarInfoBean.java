/*
 * Holds a response whose data field is a list of vehicle records, on top of whatever
 * BaseResponseBean supplies. Each DataBean describes one vehicle entry. For each catalogue
 * dimension (category, brand, area, model, displacement, engine, gearbox, power type) it keeps an
 * int id and a String name side by side, plus audit fields for confirm, create and update. No
 * method validates, converts or copies anything, so what a setter receives is exactly what the
 * matching getter returns.
 */
package com.dorritro.diag.carpal.tab.bean;

import java.util.List;

public class CarInfoBean extends BaseResponseBean{

    /**
     * Null until setData is called. setData stores the caller's list reference rather than a copy,
     * so later changes to that list show through getData.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Plain holder with only the implicit no-arg constructor, so an instance starts with every int
     * at 0 and every String at null until its setters run.
     */
    public static class DataBean {

        /**
         * The id, the name-paired ids and the user ids are primitive ints, so a value that was
         * never set reads as 0 and cannot be told apart from a real 0.
         */
        private int id;


        private int languageId;
        /**
         * Kept as an opaque String; nothing here parses or normalises it.
         */
        private String carSerialNo;
        /**
         * Each dimension is stored as an id/name pair, and the two halves have separate setters.
         * Nothing keeps a name consistent with its id, so updating one without the other leaves
         * them mismatched.
         */
        private int carCategoryDetailId;
        private String carCategoryDetailName;
        private int carBrandDetailId;
        private String carBrandDetailName;
        private int carAreaDetailId;
        private String carAreaDetailName;
        private int carModelDetailId;
        private String carModelDetailName;
        /**
         * The year is a String rather than a number, so values such as "2015" are compared and
         * displayed as text, and an unset year is null rather than 0.
         */
        private String carYear;
        private int carDisplacementDetailId;
        private String carDisplacementDetailName;
        private int carEngineDetailId;
        private String carEngineDetailName;
        private int carGearboxDetailId;
        private String carGearboxDetailName;
        private int carPowerTypeDetailId;
        private String carPowerTypeDetailName;
        /**
         * Stored and returned unchanged; nothing here checks that it is a well-formed URL.
         */
        private String logoUrl;
        /**
         * Every time field is a plain String with no parsing. Ordering or comparing times
         * therefore needs explicit conversion by the caller.
         */
        private String confirmTime;
        private int confirmUserId;
        private String createTime;
        private int createUserId;
        private String updateTime;
        private int updateUserId;
        /**
         * status and delFlag are raw ints. This class gives their values no meaning, so any
         * interpretation lives with the code that reads them.
         */
        private int status;
        private int delFlag;

        /**
         * The accessors below are pure field reads and writes with no side effects, so calling
         * them in any order or repeatedly is harmless.
         */
        public int getCarAreaDetailId() {
            return carAreaDetailId;
        }

        public String getCarAreaDetailName() {
            return carAreaDetailName;
        }

        public int getCarBrandDetailId() {
            return carBrandDetailId;
        }

        public String getCarBrandDetailName() {
            return carBrandDetailName;
        }

        public int getCarCategoryDetailId() {
            return carCategoryDetailId;
        }

        public String getCarCategoryDetailName() {
            return carCategoryDetailName;
        }

        public int getCarDisplacementDetailId() {
            return carDisplacementDetailId;
        }

        public String getCarDisplacementDetailName() {
            return carDisplacementDetailName;
        }

        public int getCarEngineDetailId() {
            return carEngineDetailId;
        }

        public String getCarEngineDetailName() {
            return carEngineDetailName;
        }

        public int getCarGearboxDetailId() {
            return carGearboxDetailId;
        }

        public String getCarGearboxDetailName() {
            return carGearboxDetailName;
        }

        public int getCarModelDetailId() {
            return carModelDetailId;
        }

        public String getCarModelDetailName() {
            return carModelDetailName;
        }

        public int getCarPowerTypeDetailId() {
            return carPowerTypeDetailId;
        }

        public String getCarPowerTypeDetailName() {
            return carPowerTypeDetailName;
        }

        public String getCarSerialNo() {
            return carSerialNo;
        }

        public String getCarYear() {
            return carYear;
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

        public int getDelFlag() {
            return delFlag;
        }

        public int getId() {
            return id;
        }

        public int getLanguageId() {
            return languageId;
        }

        public String getLogoUrl() {
            return logoUrl;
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

        public void setCarAreaDetailId(int carAreaDetailId) {
            this.carAreaDetailId = carAreaDetailId;
        }

        public void setCarAreaDetailName(String carAreaDetailName) {
            this.carAreaDetailName = carAreaDetailName;
        }

        public void setCarBrandDetailId(int carBrandDetailId) {
            this.carBrandDetailId = carBrandDetailId;
        }

        public void setCarBrandDetailName(String carBrandDetailName) {
            this.carBrandDetailName = carBrandDetailName;
        }

        public void setCarCategoryDetailId(int carCategoryDetailId) {
            this.carCategoryDetailId = carCategoryDetailId;
        }

        public void setCarCategoryDetailName(String carCategoryDetailName) {
            this.carCategoryDetailName = carCategoryDetailName;
        }

        public void setCarDisplacementDetailId(int carDisplacementDetailId) {
            this.carDisplacementDetailId = carDisplacementDetailId;
        }

        public void setCarDisplacementDetailName(String carDisplacementDetailName) {
            this.carDisplacementDetailName = carDisplacementDetailName;
        }

        public void setCarEngineDetailId(int carEngineDetailId) {
            this.carEngineDetailId = carEngineDetailId;
        }

        public void setCarEngineDetailName(String carEngineDetailName) {
            this.carEngineDetailName = carEngineDetailName;
        }

        public void setCarGearboxDetailId(int carGearboxDetailId) {
            this.carGearboxDetailId = carGearboxDetailId;
        }

        public void setCarGearboxDetailName(String carGearboxDetailName) {
            this.carGearboxDetailName = carGearboxDetailName;
        }

        public void setCarModelDetailId(int carModelDetailId) {
            this.carModelDetailId = carModelDetailId;
        }

        public void setCarModelDetailName(String carModelDetailName) {
            this.carModelDetailName = carModelDetailName;
        }

        public void setCarPowerTypeDetailId(int carPowerTypeDetailId) {
            this.carPowerTypeDetailId = carPowerTypeDetailId;
        }

        public void setCarPowerTypeDetailName(String carPowerTypeDetailName) {
            this.carPowerTypeDetailName = carPowerTypeDetailName;
        }

        public void setCarSerialNo(String carSerialNo) {
            this.carSerialNo = carSerialNo;
        }

        public void setCarYear(String carYear) {
            this.carYear = carYear;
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

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLanguageId(int languageId) {
            this.languageId = languageId;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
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
