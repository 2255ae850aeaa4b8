/*
 * Holds one page of firmware records. The outer bean wraps a single DataBean, which carries a page
 * number, a total count and a list of RecordsBean entries. Each RecordsBean mixes descriptive
 * fields (codes, names, versions, times and ids) with working fields such as step, current, total,
 * unzipName, unzipProgress and unzipIndex, which setters can change after the record is filled.
 * The classes hold only getters and setters, so every rule about allowed values lives with the
 * callers. Only RecordsBean implements Serializable.
 */
package com.dorritro.diag.carpal.tab.bean;

import com.dorritro.diagnose.core.bean.tab.FirmwareDetailBean;

import java.io.Serializable;
import java.util.List;

/**
 * Adds one data field to whatever BaseResponseBean declares. getData returns null until setData
 * has run.
 */
public class FirmwareBean extends BaseResponseBean{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Page holder. current and total are ints that default to 0, and records stays null until
     * setRecords runs, so callers must handle a null list as well as an empty one.
     */
    public static class DataBean {

        private int current;
        private int total;
        private List<RecordsBean> records;

        public int getCurrent() {
            return current;
        }

        /**
         * Returns the stored list itself, not a copy. Adding or removing entries through it
         * changes this page.
         */
        public List<RecordsBean> getRecords() {
            return records;
        }

        public int getTotal() {
            return total;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Static nested class, so it can be serialized without the enclosing DataBean or
         * FirmwareBean, neither of which is Serializable. Java serialization still needs every
         * non-null field value to be serializable. That includes maxVersionDetailResVO and
         * whatever objects are stored in the Object-typed fields; otherwise writing the record
         * throws NotSerializableException.
         */
        public static class RecordsBean implements Serializable {

            private long size;
            private String softCode;
            private String softName;
            private String downloadLanguage;
            private String effectiveTime;
            private String sku;
            private String publishTime;
            private String queryTime;
            private String maxUpdateVersion;
            private int maxVersionSoftId;
            /**
             * These Object-typed fields accept a value of any type and are null until set. A
             * caller must check the runtime type before casting, or a ClassCastException follows.
             */
            private Object areaSortValue;
            /**
             * Holds a reference to a FirmwareDetailBean.DataBean exactly as passed to the setter.
             * Changes made to that object elsewhere show up through this record.
             */
            private FirmwareDetailBean.DataBean maxVersionDetailResVO;
            private Object newSoftPackageForceUpdate;
            private Object newSoftPackageNotUnZipSize;
            private Object renewSoftPackageForceUpdate;
            private Object renewSoftPackageNotUnZipSize;
            private Object newSoftPackageUnZipSize;
            private Object renewSoftPackageUnZipSize;
            private Object vehicleIconUrl;
            private String sn;
            private String smallSeries;
            private int smallSeriesId;
            private int maxUpdateVersionSoftId;
            private int softCodeProductModelId;
            private int softCodeSmallSeriesId;
            /**
             * Starts at -1 rather than 0. A record whose setStep was never called reads back -1
             * and can be told apart from one explicitly set to 0.
             */
            private int step = -1;
            /**
             * current and total are longs that default to 0, and nothing here ties them together.
             * Any ratio such as current * 100 / total must guard total == 0 first, because long
             * division by zero throws ArithmeticException.
             */
            private long current;
            private String unzipName;
            /**
             * unzipProgress and unzipIndex are ints that default to 0 and have no range check.
             * Nothing here keeps progress within a bound such as 0 to 100, or the index within the
             * number of entries.
             */
            private int unzipProgress;
            private int unzipIndex;
            private long total;
            private String maxVersion;
            private Object productModel;
            private Object softCodeId;

            public Object getAreaSortValue() {
                return areaSortValue;
            }

            public long getCurrent() {
                return current;
            }

            public String getDownloadLanguage() {
                return downloadLanguage;
            }

            public String getEffectiveTime() {
                return effectiveTime;
            }

            public String getMaxUpdateVersion() {
                return maxUpdateVersion;
            }

            public int getMaxUpdateVersionSoftId() {
                return maxUpdateVersionSoftId;
            }

            public String getMaxVersion() {
                return maxVersion;
            }

            /**
             * Returns the nested detail object itself, or null until setMaxVersionDetailResVO has
             * run.
             */
            public FirmwareDetailBean.DataBean getMaxVersionDetailResVO() {
                return maxVersionDetailResVO;
            }

            public int getMaxVersionSoftId() {
                return maxVersionSoftId;
            }

            public Object getNewSoftPackageForceUpdate() {
                return newSoftPackageForceUpdate;
            }

            public Object getNewSoftPackageNotUnZipSize() {
                return newSoftPackageNotUnZipSize;
            }

            public Object getNewSoftPackageUnZipSize() {
                return newSoftPackageUnZipSize;
            }

            public Object getProductModel() {
                return productModel;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public String getQueryTime() {
                return queryTime;
            }

            public Object getRenewSoftPackageForceUpdate() {
                return renewSoftPackageForceUpdate;
            }

            public Object getRenewSoftPackageNotUnZipSize() {
                return renewSoftPackageNotUnZipSize;
            }

            public Object getRenewSoftPackageUnZipSize() {
                return renewSoftPackageUnZipSize;
            }

            public long getSize() {
                return size;
            }

            public String getSku() {
                return sku;
            }

            public String getSmallSeries() {
                return smallSeries;
            }

            public int getSmallSeriesId() {
                return smallSeriesId;
            }

            public String getSn() {
                return sn;
            }

            public String getSoftCode() {
                return softCode;
            }

            public Object getSoftCodeId() {
                return softCodeId;
            }

            public int getSoftCodeProductModelId() {
                return softCodeProductModelId;
            }

            public int getSoftCodeSmallSeriesId() {
                return softCodeSmallSeriesId;
            }

            public String getSoftName() {
                return softName;
            }

            /**
             * Returns -1 for a record whose step was never set, because of the field's
             * initializer.
             */
            public int getStep() {
                return step;
            }

            public long getTotal() {
                return total;
            }

            public int getUnzipIndex() {
                return unzipIndex;
            }

            public String getUnzipName() {
                return unzipName;
            }

            public int getUnzipProgress() {
                return unzipProgress;
            }

            public Object getVehicleIconUrl() {
                return vehicleIconUrl;
            }

            public void setAreaSortValue(Object areaSortValue) {
                this.areaSortValue = areaSortValue;
            }

            /**
             * Stores the value as given. It is not compared with total, so current can exceed
             * total if a caller passes it that way.
             */
            public void setCurrent(long current) {
                this.current = current;
            }

            public void setDownloadLanguage(String downloadLanguage) {
                this.downloadLanguage = downloadLanguage;
            }

            public void setEffectiveTime(String effectiveTime) {
                this.effectiveTime = effectiveTime;
            }

            public void setMaxUpdateVersion(String maxUpdateVersion) {
                this.maxUpdateVersion = maxUpdateVersion;
            }

            public void setMaxUpdateVersionSoftId(int maxUpdateVersionSoftId) {
                this.maxUpdateVersionSoftId = maxUpdateVersionSoftId;
            }

            public void setMaxVersion(String maxVersion) {
                this.maxVersion = maxVersion;
            }

            /**
             * Stores the reference without copying, so this record and the caller share the same
             * detail object.
             */
            public void setMaxVersionDetailResVO(FirmwareDetailBean.DataBean maxVersionDetailResVO) {
                this.maxVersionDetailResVO = maxVersionDetailResVO;
            }

            public void setMaxVersionSoftId(int maxVersionSoftId) {
                this.maxVersionSoftId = maxVersionSoftId;
            }

            public void setNewSoftPackageForceUpdate(Object newSoftPackageForceUpdate) {
                this.newSoftPackageForceUpdate = newSoftPackageForceUpdate;
            }

            public void setNewSoftPackageNotUnZipSize(Object newSoftPackageNotUnZipSize) {
                this.newSoftPackageNotUnZipSize = newSoftPackageNotUnZipSize;
            }

            public void setNewSoftPackageUnZipSize(Object newSoftPackageUnZipSize) {
                this.newSoftPackageUnZipSize = newSoftPackageUnZipSize;
            }

            public void setProductModel(Object productModel) {
                this.productModel = productModel;
            }

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }

            public void setQueryTime(String queryTime) {
                this.queryTime = queryTime;
            }

            public void setRenewSoftPackageForceUpdate(Object renewSoftPackageForceUpdate) {
                this.renewSoftPackageForceUpdate = renewSoftPackageForceUpdate;
            }

            public void setRenewSoftPackageNotUnZipSize(Object renewSoftPackageNotUnZipSize) {
                this.renewSoftPackageNotUnZipSize = renewSoftPackageNotUnZipSize;
            }

            public void setRenewSoftPackageUnZipSize(Object renewSoftPackageUnZipSize) {
                this.renewSoftPackageUnZipSize = renewSoftPackageUnZipSize;
            }

            public void setSize(long size) {
                this.size = size;
            }

            public void setSku(String sku) {
                this.sku = sku;
            }

            public void setSmallSeries(String smallSeries) {
                this.smallSeries = smallSeries;
            }

            public void setSmallSeriesId(int smallSeriesId) {
                this.smallSeriesId = smallSeriesId;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public void setSoftCode(String softCode) {
                this.softCode = softCode;
            }

            public void setSoftCodeId(Object softCodeId) {
                this.softCodeId = softCodeId;
            }

            public void setSoftCodeProductModelId(int softCodeProductModelId) {
                this.softCodeProductModelId = softCodeProductModelId;
            }

            public void setSoftCodeSmallSeriesId(int softCodeSmallSeriesId) {
                this.softCodeSmallSeriesId = softCodeSmallSeriesId;
            }

            public void setSoftName(String softName) {
                this.softName = softName;
            }

            /**
             * Accepts any int, including negative values other than the initial -1. Nothing here
             * restricts which steps follow which.
             */
            public void setStep(int step) {
                this.step = step;
            }

            /**
             * No check against current or against zero. A caller that divides by total must test
             * it first.
             */
            public void setTotal(long total) {
                this.total = total;
            }

            public void setUnzipIndex(int unzipIndex) {
                this.unzipIndex = unzipIndex;
            }

            public void setUnzipName(String unzipName) {
                this.unzipName = unzipName;
            }

            /**
             * Stores the value unclamped, so a value of 150 or -5 is kept exactly as passed.
             */
            public void setUnzipProgress(int unzipProgress) {
                this.unzipProgress = unzipProgress;
            }

            public void setVehicleIconUrl(Object vehicleIconUrl) {
                this.vehicleIconUrl = vehicleIconUrl;
            }
        }
    }
}
