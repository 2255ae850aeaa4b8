/*
 * Response describing a software package: a config record, a split type, a list of per-package
 * size and progress entries, and a list of explanation entries. The data object and each nested
 * holder implement Serializable, and the outer class is serializable through BaseResponseBean. The
 * whole tree can therefore be written with Java serialization, as long as the list objects and
 * each fileName value are themselves serializable. Every accessor reads or writes one field
 * directly, with no checks or copies.
 */
package com.dorritro.diagnose.core.bean.tab;

import java.io.Serializable;
import java.util.List;

public class FirmwareDetailBean extends BaseResponseBean {

    /**
     * Null until set, so callers check getData before reaching softConfig or the lists.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private SoftConfigBean softConfig;
        /**
         * An int that stays 0 when never set.
         */
        private int splitType;
        private List<PackageInfo> packageInfo;
        /**
         * Both lists are stored and returned by reference and stay null when never set.
         */
        private List<OtherExplainBean> otherExplain;

        public List<OtherExplainBean> getOtherExplain() {
            return otherExplain;
        }

        public List<PackageInfo> getPackageInfo() {
            return packageInfo;
        }

        public SoftConfigBean getSoftConfig() {
            return softConfig;
        }

        public int getSplitType() {
            return splitType;
        }

        public void setOtherExplain(List<OtherExplainBean> otherExplain) {
            this.otherExplain = otherExplain;
        }

        public void setPackageInfo(List<PackageInfo> packageInfo) {
            this.packageInfo = packageInfo;
        }

        public void setSoftConfig(SoftConfigBean softConfig) {
            this.softConfig = softConfig;
        }

        public void setSplitType(int splitType) {
            this.splitType = splitType;
        }

        public static class SoftConfigBean implements Serializable {

            /**
             * A boxed Boolean, so it is null when absent, and unboxing it then throws a
             * NullPointerException.
             */
            private Boolean forcedUpgradeFlag;
            private String packageLang;
            /**
             * Held as a String, not a number, so any arithmetic on it needs parsing first.
             */
            private String versionSize;
            private String softType;
            private String mnemonics;
            private String versionNo;
            private String displayPositionName;
            /**
             * An int id that defaults to 0 when never set.
             */
            private int id;
            private String softCode;
            private String softName;

            public String getDisplayPositionName() {
                return displayPositionName;
            }

            public Boolean getForcedUpgradeFlag() {
                return forcedUpgradeFlag;
            }

            public int getId() {
                return id;
            }

            public String getMnemonics() {
                return mnemonics;
            }

            public String getPackageLang() {
                return packageLang;
            }

            public String getSoftCode() {
                return softCode;
            }

            public String getSoftName() {
                return softName;
            }

            public String getSoftType() {
                return softType;
            }

            public String getVersionNo() {
                return versionNo;
            }

            public String getVersionSize() {
                return versionSize;
            }

            public void setDisplayPositionName(String displayPositionName) {
                this.displayPositionName = displayPositionName;
            }

            public void setForcedUpgradeFlag(Boolean forcedUpgradeFlag) {
                this.forcedUpgradeFlag = forcedUpgradeFlag;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setMnemonics(String mnemonics) {
                this.mnemonics = mnemonics;
            }

            public void setPackageLang(String packageLang) {
                this.packageLang = packageLang;
            }

            public void setSoftCode(String softCode) {
                this.softCode = softCode;
            }

            public void setSoftName(String softName) {
                this.softName = softName;
            }

            public void setSoftType(String softType) {
                this.softType = softType;
            }

            public void setVersionNo(String versionNo) {
                this.versionNo = versionNo;
            }

            public void setVersionSize(String versionSize) {
                this.versionSize = versionSize;
            }
        }

        /**
         * One package entry with a progress index, a function mask string and two sizes.
         */
        public static class PackageInfo implements Serializable {

            /**
             * Set when an instance is created with new: the index starts at 1 rather than 0, and
             * the mask is the string "0" rather than null.
             */
            private int currentIndex = 1;
            private String currentFunctionMask = "0";
            /**
             * These sizes are doubles, while NeedDownSoftSizeBean keeps its totals as longs, so
             * passing one of these to its setters needs an explicit cast, which drops the
             * fraction; for example, 12.7 becomes 12.
             */
            private double unZipSize;
            private double notUnZipSize;
            /**
             * An int that defaults to 0 when never set.
             */
            private int packageType;

            public String getCurrentFunctionMask() {
                return currentFunctionMask;
            }

            public int getCurrentIndex() {
                return currentIndex;
            }

            public double getNotUnZipSize() {
                return notUnZipSize;
            }

            public int getPackageType() {
                return packageType;
            }

            public double getUnZipSize() {
                return unZipSize;
            }

            public void setCurrentFunctionMask(String currentFunctionMask) {
                this.currentFunctionMask = currentFunctionMask;
            }

            public void setCurrentIndex(int currentIndex) {
                this.currentIndex = currentIndex;
            }

            public void setNotUnZipSize(double notUnZipSize) {
                this.notUnZipSize = notUnZipSize;
            }

            public void setPackageType(int packageType) {
                this.packageType = packageType;
            }

            public void setUnZipSize(double unZipSize) {
                this.unZipSize = unZipSize;
            }
        }

        /**
         * One explanation entry with a value type, language, text, description type, file id and
         * file name.
         */
        public static class OtherExplainBean implements Serializable {

            private int valueType;
            private String packageLang;
            private String textDescription;
            private String descType;
            private String fileId;
            /**
             * Typed as Object, so callers must cast it to whatever the value holds. Java
             * serialization throws NotSerializableException if the object placed here is not
             * serializable.
             */
            private Object fileName;

            public String getDescType() {
                return descType;
            }

            public String getFileId() {
                return fileId;
            }

            public Object getFileName() {
                return fileName;
            }

            public String getPackageLang() {
                return packageLang;
            }

            public String getTextDescription() {
                return textDescription;
            }

            public int getValueType() {
                return valueType;
            }

            public void setDescType(String descType) {
                this.descType = descType;
            }

            public void setFileId(String fileId) {
                this.fileId = fileId;
            }

            public void setFileName(Object fileName) {
                this.fileName = fileName;
            }

            public void setPackageLang(String packageLang) {
                this.packageLang = packageLang;
            }

            public void setTextDescription(String textDescription) {
                this.textDescription = textDescription;
            }

            public void setValueType(int valueType) {
                this.valueType = valueType;
            }
        }
    }
}
