/*
 * Holds a paged response about vehicle software packages, with a status code, a message and a Data
 * page whose records list holds one Records entry per package. Records keeps two kinds of values
 * side by side: those read from the response, such as versions, masks, links and sizes, and those
 * the device side sets while it works, such as step, preStep, current, unzip progress and the
 * delete flag. Nearly every member is a plain getter or setter. A few String getters turn null
 * into an empty string, and two status ints start at -1 rather than 0. All three classes implement
 * Serializable, so Java serialization of the whole tree succeeds only if the VehicleInfoBean and
 * FirmwareDetailBean.DataBean objects they hold are Serializable too.
 */
package com.dorritro.diagnose.core.bean;

import android.text.TextUtils;

import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.diagnose.core.bean.tab.FirmwareDetailBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Top-level envelope with no constructor and no field defaults: until its setters run, code is 0
 * and data and msg are null.
 */
public class VehicleSoftBean implements Serializable{

    /**
     * As a primitive int it reads 0 when never set, so an unset code cannot be told apart from a
     * real 0.
     */
    private int code;
    /**
     * May be null, so callers must check it before chaining into getData().getRecords().
     */
    private Data data;
    private String msg;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "VehicleSoftBean{" +
            "code=" + code +
            ", data=" + data +
            ", msg='" + msg + '\'' +
            '}';
    }

    /**
     * One page of results: current and total are plain ints stored as given, and records stays
     * null until setRecords is called.
     */
    public static class Data implements Serializable{

        private int current;
        private int total;
        private List<Records> records;

        public int getCurrent() {
            return current;
        }

        /**
         * Returns the stored list itself, so a caller that adds or removes entries changes this
         * page.
         */
        public List<Records> getRecords() {
            return records;
        }

        public int getTotal() {
            return total;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        /**
         * Keeps the caller's list reference without copying it, so later changes to that list show
         * up here.
         */
        public void setRecords(List<Records> records) {
            this.records = records;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    /**
     * Each entry mixes values read from the response with working state that the device side
     * updates through the setters, all in one mutable object.
     */
    public static class Records implements Serializable{                                           //当前车型信息

        private String linkSoftwareCode;//车型softCode
        private int unzipProgress;//解压进度
        private String sn; //sn码
        /**
         * Starts at -1 rather than 0, so an entry whose state was never set can be told apart from
         * one set to state 0.
         */
        private int step = -1;//软件包状态值
        /**
         * Also starts at -1, so it differs from maxVersionSoftId, which starts at 0.
         */
        private int maxUpdateVersionSoftId = -1;
        /**
         * Starts as an empty string, but setMaxUpdateVersion(null) can still store null, which is
         * why its getter checks again.
         */
        private String maxUpdateVersion = "";
        /**
         * Starts empty, yet setMaintain accepts null, so getMaintain still has to guard against
         * it.
         */
        private String maintain = "";
        private int areaSortValue;
        private VehicleInfoBean vehicleInfoBean;//当前车辆信息
        private String currentVersion;//当前车型软件的版本号
        private boolean isLoadDetail;//是否加载详情
        private long size;//车型大小
        private long downSoftSize;//下载软件包大小
        private int effectiveType;//使用时间单位
        /**
         * Created here, so getHashMap returns a usable map on a new object; it becomes null only
         * if setHashMap(null) is called.
         */
        private HashMap<String,Integer> hashMap = new HashMap<>();
        private int isSelected;//是否选中车型
        private FirmwareDetailBean.DataBean maxVersionDetailResVO;
        private int isUpdate;//是否可以更新
        private String largeSystemMask;//更新时需要打开的系统
        private String largeFunctionMask;//更新时需要打开的功能
        /**
         * The long masks and the String masks just above are separate fields, and nothing in this
         * class converts one into the other, so each must be set on its own.
         */
        private long systemMask;//更新时需要打开的系统
        private long functionMask;//更新时需要打开的功能
        private int softType;//软件更新类型
        private String maxVersion;//服务器新版本号
        private String softName;//车型名
        private String smallSeries;//小系列车型
        private String productModel;//车型id
        /**
         * These long total and current fields belong to this entry and have no link to the int
         * current and total of the enclosing Data page.
         */
        private long total;
        private int downType;//下载软件包类型
        /**
         * Starts at -1 like step, and the two change only through their own setters, with no check
         * between them.
         */
        private int preStep = -1;//软件包状态预备值
        private int smallSeriesId;//小系列车型id
        private int isDeal;//设备端处理拉去下来的升级包是否完成
        private int isSale;//是否过期
        private String link;//在线升级包下载地址
        private String effectiveTime;//有效期类型
        private String effectiveTimeStr;//有效期描述
        private String logoName;//车型logo图片名称
        private String softCode;//车型code
        private String vehicleIconUrl;//下载到本地的车型logo图片
        private int delStatue;//软件是否删除
        private FirmwareDetailBean.DataBean maxVersionDetail;

        /**
         * Created up front like hashMap and replaced as a whole only by setZipHashMap.
         */
        private HashMap<String,Integer> zipHashMap = new HashMap<>();
        private String unzipName;//解压名
        private int unzipIndex;//解压第i个包（分包解压时
        private String publishTime;//更新时间
        private long current;//当前下载文件大小
        private int maxVersionSoftId;//车型软件ID
        private int freeType;//软件时效类型
        private boolean isCheck;//用于删除bean文件时判断是否处于删除状态
        private long localFileSize; //本地文件大小
        /**
         * Kept as Strings, separate from the long softSystemMask and softFunctionMask below, and
         * this class never parses or compares the two forms.
         */
        private String largeSoftSystemMask; //更新后系统 64 位码流
        private String largeSoftFunctionMask; //更新后功能 64 位码流
        private String downloadLanguage;//升级包语种
        private long softCodeSmallSeriesId; //升级包 其他id
        /**
         * These package size and force-update values are doubles and default to 0.0 when never
         * set.
         */
        private double renewSoftPackageForceUpdate;
        private double newSoftPackageForceUpdate;
        private double  newSoftPackageNotUnZipSize;
        private double newSoftPackageUnZipSize;
        private long softCodeProductModelId;
        private double renewSoftPackageNotUnZipSize;
        private double renewSoftPackageUnZipSize;
        private String softSize;//固件包预计增长空间
        private long softSystemMask;
        private long softFunctionMask;
        /**
         * Has no default and no null guard, so getSku returns null until it is set.
         */
        private String sku;
        public int getAreaSortValue() {
            return areaSortValue;
        }

        /**
         * Turns null into an empty string and writes it back, so calling this getter changes the
         * object and the field is non-null afterwards until a setter stores null again.
         */
        public String getLinkSoftwareCode() {
            if (linkSoftwareCode == null){
                linkSoftwareCode = "";
            }
            return linkSoftwareCode;
        }

        public int getUnzipProgress() {
            return unzipProgress;
        }

        public String getSn() {
            return sn;
        }

        public int getStep() {
            return step;
        }

        public String getMaintain() {
            // Turns null into an empty string and stores it, the same way getLinkSoftwareCode
            // does.
            if (maintain == null ){
                maintain = "";
            }
            return maintain;
        }

        public String getMaxUpdateVersion() {
            // Unlike the other guarded getters, this returns the empty string without storing it,
            // so the field itself stays null.
            return maxUpdateVersion == null ? "" : maxUpdateVersion;
        }

        public VehicleInfoBean getVehicleInfoBean() {
            return vehicleInfoBean;
        }

        public String getCurrentVersion() {
            // TextUtils.isEmpty is true for both null and an empty string, so the only real change
            // is null becoming an empty string that is written back to the field.
            if (TextUtils.isEmpty(currentVersion)){
                currentVersion = "";
            }
            return currentVersion;
        }

        public boolean isLoadDetail() {
            return isLoadDetail;
        }

        public long getSize() {
            return size;
        }

        public long getDownSoftSize() {
            return downSoftSize;
        }

        public int getEffectiveType() {
            return effectiveType;
        }

        /**
         * Returns the live map and not a copy, so puts made through it change this entry.
         */
        public HashMap<String, Integer> getHashMap() {
            return hashMap;
        }

        public int getIsSelected() {
            return isSelected;
        }

        public FirmwareDetailBean.DataBean getMaxVersionDetailResVO() {
            return maxVersionDetailResVO;
        }

        public int getIsUpdate() {
            return isUpdate;
        }

        /**
         * Returns null until it is set, because this field has neither a default nor a null guard.
         */
        public String getLargeSystemMask() {
            return largeSystemMask;
        }

        public String getLargeFunctionMask() {
            return largeFunctionMask;
        }

        public long getSystemMask() {
            return systemMask;
        }

        public long getFunctionMask() {
            return functionMask;
        }

        public int getSoftType() {
            return softType;
        }

        public String getMaxVersion() {
            return maxVersion;
        }

        public String getSoftName() {
            // Writes an empty string back in place of null, so the name is never null for callers
            // and is stored that way from then on.
            if (softName == null){
                softName = "";
            }
            return softName;
        }

        public String getSmallSeries() {
            return smallSeries;
        }

        public String getProductModel() {
            return productModel;
        }


        public long getTotal() {
            return total;
        }

        public int getDownType() {
            return downType;
        }

        public int getPreStep() {
            return preStep;
        }

        public int getSmallSeriesId() {
            return smallSeriesId;
        }

        public int getMaxVersionSoftId() {
            return maxVersionSoftId;
        }

        public int getFreeType() {
            return freeType;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setAreaSortValue(int areaSortValue) {
            this.areaSortValue = areaSortValue;
        }

        public void setUnzipProgress(int unzipProgress) {
            this.unzipProgress = unzipProgress;
        }

        /**
         * Takes any int, -1 included, so it can set the entry back to its initial unset state.
         */
        public void setStep(int step) {
            this.step = step;
        }

        public void setIsSelected(int isSelected) {
            this.isSelected = isSelected;
        }

        public void setMaintain(String maintain) {
            this.maintain = maintain;
        }

        public long getLocalFileSize() {
            return localFileSize;

        }

        /**
         * Stored as given, with no check against size, downSoftSize or current.
         */
        public void setLocalFileSize(long localFileSize) {
            this.localFileSize = localFileSize;
        }
        public String getDownloadLanguage() {
            return downloadLanguage;
        }

        public long getSoftCodeSmallSeriesId() {
            return softCodeSmallSeriesId;
        }

        public String getLargeSoftSystemMask() {
            return largeSoftSystemMask;
        }

        public String getLargeSoftFunctionMask() {
            return largeSoftFunctionMask;
        }
        public String getLink() {
            return link;
        }

        public String getLogoName() {
            return logoName;
        }

        public String getSoftCode() {
            // Swaps null for an empty string and stores it, so code that compares softCode never
            // sees null after this call.
            if (softCode == null ){
                softCode = "";
            }
            return softCode;
        }

        public void setSoftCode(String softCode) {
            this.softCode = softCode;
        }

        public String getVehicleIconUrl() {
            return vehicleIconUrl;
        }

        public String getPublishTime() {
            return publishTime;
        }

        /**
         * The long byte position of this entry, not the page number held by the enclosing Data.
         */
        public long getCurrent() {
            return current;
        }
        public int getIsDeal() {
            return isDeal;
        }

        public void setIsDeal(int isDeal) {
            this.isDeal = isDeal;
        }
        public FirmwareDetailBean.DataBean getMaxVersionDetail() {
            return maxVersionDetail;
        }

        /**
         * Gives out the stored map itself, so callers share one map with this entry.
         */
        public HashMap<String, Integer> getZipHashMap() {
            return zipHashMap;
        }

        public String getUnzipName() {
            return unzipName;
        }

        public int getUnzipIndex() {
            return unzipIndex;
        }
        public String getEffectiveTimeStr() {
            return effectiveTimeStr;
        }

        public int getIsSale() {
            return isSale;
        }
        public int getDelStatue() {
            return delStatue;
        }
        public double getNewSoftPackageNotUnZipSize() {
            return newSoftPackageNotUnZipSize;
        }

        public double getNewSoftPackageUnZipSize() {
            return newSoftPackageUnZipSize;
        }
        public String getEffectiveTime() {
            return effectiveTime;
        }

        public String getSoftSize() {
            return softSize;
        }

        public double getRenewSoftPackageForceUpdate() {
            return renewSoftPackageForceUpdate;
        }
        public double getNewSoftPackageForceUpdate() {
            return newSoftPackageForceUpdate;
        }
        public double getRenewSoftPackageNotUnZipSize() {
            return renewSoftPackageNotUnZipSize;
        }

        public double getRenewSoftPackageUnZipSize() {
            return renewSoftPackageUnZipSize;
        }
        public long getSoftSystemMask() {
            return softSystemMask;
        }

        /**
         * The boolean field is named isCheck, so this setter and setLoadDetail assign to it
         * without a this prefix.
         */
        public void setCheck(boolean check) {
            isCheck = check;
        }

        /**
         * Stores the reference as given, so later changes to that VehicleInfoBean are seen through
         * this entry, and it must be Serializable for this entry to serialize.
         */
        public void setVehicleInfoBean(VehicleInfoBean vehicleInfoBean) {
            this.vehicleInfoBean = vehicleInfoBean;
        }

        public void setSoftFunctionMask(long softFunctionMask) {
            this.softFunctionMask = softFunctionMask;
        }

        public long getSoftFunctionMask() {
            return softFunctionMask;
        }
        public void setLargeSoftFunctionMask(String largeSoftFunctionMask) {
            this.largeSoftFunctionMask = largeSoftFunctionMask;
        }

        public void setMaxVersionSoftId(int maxVersionSoftId) {
            this.maxVersionSoftId = maxVersionSoftId;
        }

        /**
         * Returns -1 until it is set, because of the field's initial value.
         */
        public int getMaxUpdateVersionSoftId() {
            return maxUpdateVersionSoftId;
        }

        public long getSoftCodeProductModelId() {
            return softCodeProductModelId;
        }

        public String getSku() {
            return sku;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public void setCurrent(long current) {
            this.current = current;
        }

        /**
         * Null may be stored here, but getCurrentVersion turns it into an empty string on its next
         * read.
         */
        public void setCurrentVersion(String currentVersion) {
            this.currentVersion = currentVersion;
        }

        public void setDelStatue(int delStatue) {
            this.delStatue = delStatue;
        }

        public void setDownSoftSize(long downSoftSize) {
            this.downSoftSize = downSoftSize;
        }

        public void setDownType(int downType) {
            this.downType = downType;
        }

        public void setDownloadLanguage(String downloadLanguage) {
            this.downloadLanguage = downloadLanguage;
        }

        public void setEffectiveTime(String effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public void setEffectiveTimeStr(String effectiveTimeStr) {
            this.effectiveTimeStr = effectiveTimeStr;
        }

        public void setEffectiveType(int effectiveType) {
            this.effectiveType = effectiveType;
        }

        public void setFreeType(int freeType) {
            this.freeType = freeType;
        }

        public void setFunctionMask(long functionMask) {
            this.functionMask = functionMask;
        }

        /**
         * Replaces the map created at construction, and null is accepted, after which getHashMap
         * returns null.
         */
        public void setHashMap(HashMap<String, Integer> hashMap) {
            this.hashMap = hashMap;
        }

        public void setIsSale(int isSale) {
            this.isSale = isSale;
        }

        public void setIsUpdate(int isUpdate) {
            this.isUpdate = isUpdate;
        }

        public void setLargeFunctionMask(String largeFunctionMask) {
            this.largeFunctionMask = largeFunctionMask;
        }

        public void setLargeSoftSystemMask(String largeSoftSystemMask) {
            this.largeSoftSystemMask = largeSoftSystemMask;
        }

        public void setLargeSystemMask(String largeSystemMask) {
            this.largeSystemMask = largeSystemMask;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setLinkSoftwareCode(String linkSoftwareCode) {
            this.linkSoftwareCode = linkSoftwareCode;
        }

        public void setLoadDetail(boolean loadDetail) {
            isLoadDetail = loadDetail;
        }

        public void setLogoName(String logoName) {
            this.logoName = logoName;
        }

        /**
         * Null may be stored, but getMaxUpdateVersion still reports it as an empty string without
         * changing the field.
         */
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
         * This field and maxVersionDetailResVO have the same type but are set separately, and no
         * code here copies one into the other.
         */
        public void setMaxVersionDetail(FirmwareDetailBean.DataBean maxVersionDetail) {
            this.maxVersionDetail = maxVersionDetail;
        }

        public void setMaxVersionDetailResVO(FirmwareDetailBean.DataBean maxVersionDetailResVO) {
            this.maxVersionDetailResVO = maxVersionDetailResVO;
        }

        public void setNewSoftPackageForceUpdate(double newSoftPackageForceUpdate) {
            this.newSoftPackageForceUpdate = newSoftPackageForceUpdate;
        }

        public void setNewSoftPackageNotUnZipSize(double newSoftPackageNotUnZipSize) {
            this.newSoftPackageNotUnZipSize = newSoftPackageNotUnZipSize;
        }

        public void setNewSoftPackageUnZipSize(double newSoftPackageUnZipSize) {
            this.newSoftPackageUnZipSize = newSoftPackageUnZipSize;
        }

        /**
         * Has no link to setStep: setting one never changes the other.
         */
        public void setPreStep(int preStep) {
            this.preStep = preStep;
        }

        public void setProductModel(String productModel) {
            this.productModel = productModel;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public void setRenewSoftPackageForceUpdate(double renewSoftPackageForceUpdate) {
            this.renewSoftPackageForceUpdate = renewSoftPackageForceUpdate;
        }

        public void setRenewSoftPackageNotUnZipSize(double renewSoftPackageNotUnZipSize) {
            this.renewSoftPackageNotUnZipSize = renewSoftPackageNotUnZipSize;
        }

        public void setRenewSoftPackageUnZipSize(double renewSoftPackageUnZipSize) {
            this.renewSoftPackageUnZipSize = renewSoftPackageUnZipSize;
        }

        public void setSize(long size) {
            this.size = size;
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

        public void setSoftCodeProductModelId(long softCodeProductModelId) {
            this.softCodeProductModelId = softCodeProductModelId;
        }

        public void setSoftCodeSmallSeriesId(long softCodeSmallSeriesId) {
            this.softCodeSmallSeriesId = softCodeSmallSeriesId;
        }

        /**
         * Accepts null, but getSoftName then stores an empty string in its place on the next read.
         */
        public void setSoftName(String softName) {
            this.softName = softName;
        }

        public void setSoftSize(String softSize) {
            this.softSize = softSize;
        }

        public void setSoftSystemMask(long softSystemMask) {
            this.softSystemMask = softSystemMask;
        }

        public void setSoftType(int softType) {
            this.softType = softType;
        }

        public void setSystemMask(long systemMask) {
            this.systemMask = systemMask;
        }

        public void setTotal(long total) {
            this.total = total;
        }

        public void setUnzipIndex(int unzipIndex) {
            this.unzipIndex = unzipIndex;
        }

        public void setUnzipName(String unzipName) {
            this.unzipName = unzipName;
        }

        public void setVehicleIconUrl(String vehicleIconUrl) {
            this.vehicleIconUrl = vehicleIconUrl;
        }

        /**
         * Swaps out the whole map, and a null argument makes getZipHashMap return null from then
         * on.
         */
        public void setZipHashMap(HashMap<String, Integer> zipHashMap) {
            this.zipHashMap = zipHashMap;
        }
    }
}
