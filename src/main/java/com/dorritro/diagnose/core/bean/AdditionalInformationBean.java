/*
 * Assembles a nested record of app, device, permission, time and vehicle details, made of plain
 * getter/setter holders that Gson can turn into JSON. The root holds five parts: environment,
 * diagnostic info, charging pile, translation module and app info. init must run first on the
 * target, because it attaches the empty child objects, and the fill methods reach into those
 * children through getters without null checks. Values are drawn from the app context, shared
 * preferences, a JSON device snapshot from LMS, the Bluetooth and location services, and static
 * fields on Constants. Small index-to-label helpers turn integer codes into fixed text, and
 * getOverdue decides the expiry status for app info.
 */
package com.dorritro.diagnose.core.bean;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.commons.util.TimeGMTUtils;
import com.dorritro.diagnose.core.utils.CoreUtils;
import com.dorritro.diagnose.core.utils.DateUtils;
import com.dorritro.diagnose.core.utils.VehicleUtils;
import com.dorritro.diagnose.manager.DiagManager;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.LanguageUtil;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.UrlConstant;
import com.dorritro.lms.sdk.bean.MobileInfoBean;
import com.dorritro.lms.sdk.utils.SystemUtil;

import java.util.LinkedHashMap;

/**
 * Every child field is null until init is called with this instance as its argument.
 */
public class AdditionalInformationBean {
    private static final String TAG = AdditionalInformationBean.class.getSimpleName();
    private ChargingPileBean chargingPile;
    private AppInfoBean appInfo;
    private EnvironmentBean environment;
    private DiagnosticInfoBean diagnosticInfo;
    private TranslationModule translationModule;

    public ChargingPileBean getChargingPile() {
        return chargingPile;
    }

    public void setChargingPile(ChargingPileBean chargingPile) {
        this.chargingPile = chargingPile;
    }

    public AppInfoBean getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfoBean appInfo) {
        this.appInfo = appInfo;
    }

    public EnvironmentBean getEnvironment() {
        return environment;
    }

    public void setEnvironment(EnvironmentBean environment) {
        this.environment = environment;
    }

    public DiagnosticInfoBean getDiagnosticInfo() {
        return diagnosticInfo;
    }

    public void setDiagnosticInfo(DiagnosticInfoBean diagnosticInfo) {
        this.diagnosticInfo = diagnosticInfo;
    }

    public TranslationModule getTranslationModule() {
        return translationModule;
    }

    public void setTranslationModule(TranslationModule translationModule) {
        this.translationModule = translationModule;
    }

    /**
     * Builds fresh, empty children and attaches them to the argument, not to this; the receiver
     * only changes when the argument is this. It creates every nested holder that the fill methods
     * reach through getters: App, PlatformBean, ProductInfo, Permissions, Time, VehicleBean and
     * Period. A fill method called on a target that skipped init therefore throws
     * NullPointerException. Calling init again replaces all children and discards any data filled
     * earlier.
     */
    public void init(AdditionalInformationBean additionalInformationBean1) {
        EnvironmentBean environmentBean = new EnvironmentBean();
        EnvironmentBean.AppBean appBean = new EnvironmentBean.AppBean();
        EnvironmentBean.PlatformBean platformBean = new EnvironmentBean.PlatformBean();
        EnvironmentBean.ProductInfoBean productInfoBean = new EnvironmentBean.ProductInfoBean();
        EnvironmentBean.PermissionsBean permissionsBean = new EnvironmentBean.PermissionsBean();
        EnvironmentBean.TimeBean timeBean = new EnvironmentBean.TimeBean();

        // Each child is attached before the environment is handed to the target, so
        // setEnvironmentBeanData can call getApp(), getTime() and the rest directly.
        environmentBean.setApp(appBean);
        environmentBean.setPlatformBean(platformBean);
        environmentBean.setProductInfo(productInfoBean);
        environmentBean.setPermissions(permissionsBean);
        environmentBean.setTime(timeBean);

        // VehicleBean must exist before setDiagnosticInfoBeanData, setPathAndVin or setPathArr
        // run, because all three go through getVehicleBean().
        DiagnosticInfoBean diagnosticInfoBean = new DiagnosticInfoBean();
        DiagnosticInfoBean.VehicleBean vehicleBean = new DiagnosticInfoBean.VehicleBean();
        diagnosticInfoBean.setVehicleBean(vehicleBean);

        ChargingPileBean chargingPile = new ChargingPileBean();

        // Period is created together with the translation module, while characters and count keep
        // their default value of 0.
        TranslationModule translationModule = new TranslationModule();
        TranslationModule.PeriodBean periodBean = new TranslationModule.PeriodBean();
        translationModule.setPeriod(periodBean);

        AppInfoBean appInfo = new AppInfoBean();

        additionalInformationBean1.setEnvironment(environmentBean);
        additionalInformationBean1.setDiagnosticInfo(diagnosticInfoBean);
        additionalInformationBean1.setChargingPile(chargingPile);
        additionalInformationBean1.setTranslationModule(translationModule);
        additionalInformationBean1.setAppInfo(appInfo);
    }

    /**
     * 0=汽车诊断反馈、1=汽车防盗反馈、2=摩托车诊断反馈、3=埋点反馈、4=诊断维修指引反馈、5=防盗维修指引反馈、6=摩托车维修指引反馈、7=搜索不到蓝牙反馈、8=个人中心反馈
     */
    public int getFeedbackType(int skipTypeIndex ) {
        // Only indices 0, 1 and 4 change the result: 0 gives 0, 1 gives 1 and 4 gives 2. Every
        // other index, negatives included, falls through with the initial 0. For example,
        // skipTypeIndex 4 returns 2 and skipTypeIndex 7 returns 0.
        int type = 0;
        switch (skipTypeIndex) {
            case 0:
                type = 0;
                break;
            case 1:
                type = 1;
                break;
            case 4:
                type = 2;
                break;
        }
        return type;
    }

    /**
     * Returns the label at positions 0 through 8, in the same order as the list in the comment
     * above getFeedbackType. Any other index keeps the initial empty string; for example, 3 gives
     * the fourth label and 9 gives "".
     */
    public String getFeedbackEntries(int skipTypeIndex ) {
        String type = "";
        switch (skipTypeIndex) {
            case 0:
                type = "汽车诊断反馈";
                break;
            case 1:
                type = "汽车防盗反馈" ;
                break;
            case 2:
                type = "摩托车诊断反馈" ;
                break;
            case 3:
                type = "埋点反馈" ;
                break;
            case 4:
                type = "诊断维修指引反馈" ;
                break;
            case 5:
                type = "防盗维修指引反馈" ;
                break;
            case 6:
                type = "摩托车维修指引反馈" ;
                break;
            case 7:
                type = "搜索不到蓝牙反馈" ;
                break;
            case 8:
                type = "个人中心反馈" ;
                break;
        }
        return type;
    }

    /**
     * 软件类型名称
     * @param skipTypeIndex downType类型 0:诊断 1:防盗 2:RFID 3:新能源 4:摩托车，其它返回空串
     */
    public String getsoftwareType(int skipTypeIndex ) {
        // setDiagnosticInfoBeanData calls this with the vehicle's downType. The result starts
        // empty, and only a matching case overwrites it.
        String type = "";
        switch (skipTypeIndex) {
            case 0:
                type = "诊断";
                break;
            case 1:
                type = "防盗" ;
                break;
            case 2:
                type = "RFID" ;
                break;
            case 3:
                type = "新能源" ;
                break;
            case 4:
                type = "摩托车" ;
                break;
        }
        return type;
    }
    /**
     * Expects an environment whose five children already exist, as init sets them up; a missing
     * child throws NullPointerException at the first getter chain that reaches it. Device data
     * comes from a single JSON snapshot parsed from LMS.getInstance().getMobileInfo(). If that
     * parse yields null, the LMS SDK version, every platform field and the time fields are left as
     * they were. The app version, language, server, product and permission fields are written
     * either way.
     */
    public void setEnvironmentBeanData(EnvironmentBean environmentBean) {
        environmentBean.setVersion(DiagManager.INSTANCE.getPoxyInfo());
        environmentBean.getApp().setVersion(SystemUtil.getAppVersionName(BaseApp.getContext()));  // APP 版本
        environmentBean.getApp().setLanguage(LanguageUtil.getLanguageCode()); // 当前 APP 语言
        // Parsed once and reused by three separate null checks below, so every field derived from
        // the snapshot comes from the same moment.
        MobileInfoBean mobileInfoBean = GsonUtils.fromJson(LMS.getInstance().getMobileInfo(), MobileInfoBean.class);
        if (mobileInfoBean != null) {
            environmentBean.getApp().setLmsVersion(mobileInfoBean.sdkVersion);
        }
        environmentBean.getApp().setServer(UrlConstant.BASE_URL); // 云服务器地址
        if (mobileInfoBean != null) {
            environmentBean.getPlatformBean().setBrand(mobileInfoBean.brand);// 安卓设备品牌
            environmentBean.getPlatformBean().setModel(mobileInfoBean.model); // 安卓设备型号
            // The CPU architecture is read from CoreUtils rather than from the snapshot, yet it is
            // only set inside this null check, so it stays unset when the snapshot is missing.
            environmentBean.getPlatformBean().setCpuArch(CoreUtils.getCpuArchitecture());  // CPU 架构
            environmentBean.getPlatformBean().setOsVersion(mobileInfoBean.phoneVersion);  // Android 系统版本
            environmentBean.getPlatformBean().setKernelVersion(mobileInfoBean.display); // 构建显示
            environmentBean.getPlatformBean().setLanguage(mobileInfoBean.systemLanguage); // 系统语言
            environmentBean.getPlatformBean().setFreeRam(mobileInfoBean.availMemory); // 可用运行内存
            environmentBean.getPlatformBean().setFreeStorage(mobileInfoBean.availExternalStorage); // 可用存储空间
            environmentBean.getPlatformBean().setResolution(mobileInfoBean.resolution); // 屏幕分辨率
            // Double.parseDouble needs screenInch to be plain decimal text: "6.5" becomes 6.5. A
            // null value throws NullPointerException and non-numeric text throws
            // NumberFormatException. Either exception leaves this method, so the product,
            // permission and time fields below are not filled.
            environmentBean.getPlatformBean().setScreenSize(Double.parseDouble(mobileInfoBean.screenInch)); // 屏幕尺寸，以英寸为单位
        }
        // Both values are read from preferences under the keys last_sn and last_mFwVersion; the
        // literal placeholder is used when nothing has been stored.
        environmentBean.getProductInfo().setLastConnectedSn(PreUtil.getInstance(BaseApp.getContext()).getStringOrDefault("last_sn", "无"));// 连接设备SN
        environmentBean.getProductInfo().setLastFirmwareVersion(PreUtil.getInstance(BaseApp.getContext()).getStringOrDefault("last_mFwVersion", "无")); //固件版本
        // The Bluetooth version and product model are always written as empty strings.
        environmentBean.getProductInfo().setBluetoothVersion(""); // 蓝牙版本
        environmentBean.getProductInfo().setProductModel(""); // 产品型号
        // 蓝牙是否开启
        final boolean checkBluetoothState = BluetoothAdapter.getDefaultAdapter().isEnabled();
        LocationManager locationManager = (LocationManager) BaseApp.getContext().getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so network-based location has no effect on the result.
        boolean gpsLocation = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // Each boolean becomes one of two fixed labels, and one branch always overwrites the empty
        // starting value.
        String bluetooth = "";
        if(checkBluetoothState){
            bluetooth = "开";
        }else {
            bluetooth = "关";
        }
        String location = "";
        if(gpsLocation){
            location = "开";
        }else {
            location = "关";
        }
        environmentBean.getPermissions().setBluetooth(bluetooth);// 蓝牙状态：“开” / “关”
        environmentBean.getPermissions().setLocation(location); // GPS 定位状态：“开” / “关”
        // The time fields are written only when the snapshot parsed; otherwise they keep whatever
        // the caller had set. Local time and timezone are copied as strings without reformatting.
        if (mobileInfoBean != null) {
            String currentTime = mobileInfoBean.currentTime;     // 获取当前时间
            String timeZone = mobileInfoBean.timeZone;       // 获取时区信息
            environmentBean.getTime().setLocalTime(currentTime); // 本地时间
            environmentBean.getTime().setTimezone(timeZone); // 时区
            environmentBean.getTime().setCalendar("");
        }
        // Logs the whole environment through the same Gson helper used for parsing, so the log
        // shows the field names and values Gson produces for this object.
        LLogNoWrite.logE("bcf","AdditionalInformationBean--setEnvironmentBeanData--json="+ GsonUtils.toJson(environmentBean));
    }

    /**
     * A null record leaves both fields untouched. Otherwise the status label comes from getOverdue
     * and the expiry time is the raw getEffectiveTime string, copied without change. getOverdue
     * also stores a formatted copy in the record's effectiveTimeStr, so this call changes the
     * record passed in.
     */
    public void setAppInfoBeanData(AppInfoBean appInfoBean, VehicleSoftBean.Records vehicleSoftBeans) {
        if (vehicleSoftBeans != null) {
//车辆过期状态 过期就是 “已过期”，没过期就是 “未过期”
//车辆过期时间 格式如：yyyy-MM-dd HH:mm:ss
            appInfoBean.setCarExpired(getOverdue(vehicleSoftBeans) ? "已过期" : "未过期");
            appInfoBean.setCarExpiredTime(vehicleSoftBeans.getEffectiveTime());
        }
    }

    /**
     * Returns true only when the effective time is strictly earlier than the current service time,
     * with both strings parsed to longs using the pattern yyyy-MM-dd HH:mm:ss. For example, an
     * effective time of 2000 ms against a service time of 5000 ms gives -3000, so the record
     * counts as expired. Equal times give 0 and count as not expired. A null or empty effective
     * time also counts as not expired.
     */
    private boolean getOverdue(VehicleSoftBean.Records soft) {
        // Side effect: a GMT-formatted copy is stored on the record before the comparison, but the
        // comparison itself still uses the raw getEffectiveTime value.
        soft.setEffectiveTimeStr(TimeGMTUtils.formatGmtTime(soft.getEffectiveTime(), "yyyy-MM-dd HH:mm:ss"));
        String effectiveTime = soft.getEffectiveTime();//获取服务到期时间
        boolean serviceTimeFlag = false;
        if (!TextUtils.isEmpty(effectiveTime)) {
            long effectiveTimeL = DateUtils.parseTime(effectiveTime, "yyyy-MM-dd HH:mm:ss");
            String serviceTimeString = TimeGMTUtils.getServiceTimeString();
            long serverTimeL = DateUtils.parseTime(serviceTimeString, "yyyy-MM-dd HH:mm:ss");
            LLogNoWrite.logE("bcf", "AdditionalInformationBean--" + "服务serverTimeL=" + serverTimeL + "---过期effectiveTimeL=" + effectiveTimeL);
            if (effectiveTimeL - serverTimeL < 0) {
                serviceTimeFlag = true;
            } else {
                serviceTimeFlag = false;
            }
        } else {
            serviceTimeFlag = false;
        }
        return serviceTimeFlag;
    }

    /**
     * Does nothing when the vehicle is null. Otherwise it writes the saved diagnostic language
     * (empty when none is stored), an empty static library version, the software type label, and
     * the name and version taken from the vehicle info.
     */
    public void setDiagnosticInfoBeanData(DiagnosticInfoBean diagnosticInfoBean, VehicleInfoBean currentVehicleInfo) {
        if (currentVehicleInfo != null) {
            String language = PreUtil.getInstance(BaseApp.getContext()).getStringOrDefault("last_diaglanguage", "");
            diagnosticInfoBean.getVehicleBean().setLanguage(language); // 当前车辆软件使用的语言
            diagnosticInfoBean.getVehicleBean().setStaticLibVersion(""); //  静态库版本
            // downType goes through getsoftwareType, so codes 0 to 4 give a label and any other
            // code gives an empty string.
            diagnosticInfoBean.getVehicleBean().setSoftwareType(getsoftwareType(currentVehicleInfo.getDownType()));
            diagnosticInfoBean.getVehicleBean().setBrand(currentVehicleInfo.getName()); // 汽车品牌，当前诊断的车ID
            diagnosticInfoBean.getVehicleBean().setResourceLibVersion(currentVehicleInfo.getVersion()); // 资源库版本
            // Primary vehicle and primary version are not set by this method directly. They are
            // written only when the VehicleUtils callback runs, so anything reading them must
            // allow for the callback not having run yet.
            VehicleUtils.queryVehicleNameAndVersion(BaseApp.getContext(), currentVehicleInfo, currentVehicleInfo.getDownType(), (vehicle1, version1) -> {
                diagnosticInfoBean.getVehicleBean().setPrimaryVehicle(vehicle1);
                diagnosticInfoBean.getVehicleBean().setPrimaryVersion(version1);
            });
        }
    }

    /**
     * Reads whatever Constants.mVehInfo and Constants.mVin hold at call time. Reassigning those
     * static fields afterwards does not change what was stored here.
     */
    public void setPathAndVin(DiagnosticInfoBean diagnosticInfoBean){
        diagnosticInfoBean.getVehicleBean().setPath(Constants.mVehInfo); // 诊断链路数据流
        diagnosticInfoBean.getVehicleBean().setVin(Constants.mVin) ; // VIN 码
    }

    /**
     * Stores the caller's map itself, not a copy, so later changes to that map show up in the
     * bean. A LinkedHashMap keeps insertion order when it is iterated or serialized.
     */
    public void setPathArr(DiagnosticInfoBean diagnosticInfoBean, LinkedHashMap<Long, String> PathMap){
        diagnosticInfoBean.getVehicleBean().setPathArr(PathMap); // 诊断链路 数组数据流
    }

    /**
     * Groups app, device platform, product, permission and time details with a version string.
     * setEnvironmentBeanData sets that version from DiagManager.INSTANCE.getPoxyInfo().
     */
    public static class EnvironmentBean{
        private EnvironmentBean.AppBean app;
        /**
         * Under Gson's default naming this serializes under the key platformBean, unlike its
         * siblings app, productInfo, permissions and time.
         */
        private EnvironmentBean.PlatformBean platformBean;
        private EnvironmentBean.ProductInfoBean productInfo;
        private EnvironmentBean.PermissionsBean permissions;
        private EnvironmentBean.TimeBean time;
        private String version;


        public EnvironmentBean.AppBean getApp() {
            return app;
        }

        public void setApp(EnvironmentBean.AppBean app) {
            this.app = app;
        }

        public EnvironmentBean.PlatformBean getPlatformBean() {
            return platformBean;
        }

        public void setPlatformBean(EnvironmentBean.PlatformBean platformBean) {
            this.platformBean = platformBean;
        }

        public EnvironmentBean.PermissionsBean getPermissions() {
            return permissions;
        }

        public void setPermissions(EnvironmentBean.PermissionsBean permissions) {
            this.permissions = permissions;
        }

        public EnvironmentBean.ProductInfoBean getProductInfo() {
            return productInfo;
        }

        public void setProductInfo(EnvironmentBean.ProductInfoBean productInfo) {
            this.productInfo = productInfo;
        }

        public EnvironmentBean.TimeBean getTime() {
            return time;
        }

        public void setTime(EnvironmentBean.TimeBean time) {
            this.time = time;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        /**
         * setEnvironmentBeanData fills version, language, server and lmsVersion. feedbackEntries
         * and deviceId are not set by any method shown here.
         */
        public static class AppBean{
            private String version;
            private String language;
            private String server;
            private String lmsVersion;
            private String feedbackEntries;  //   反馈引导
            private String deviceId;
            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public String getLanguage() {
                return language;
            }

            public void setLanguage(String language) {
                this.language = language;
            }

            public String getServer() {
                return server;
            }

            public void setServer(String server) {
                this.server = server;
            }

            public String getLmsVersion() {
                return lmsVersion;
            }

            public void setLmsVersion(String lmsVersion) {
                this.lmsVersion = lmsVersion;
            }

            public String getFeedbackEntries() {
                return feedbackEntries;
            }

            public void setFeedbackEntries(String feedbackEntries) {
                this.feedbackEntries = feedbackEntries;
            }
            public String getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }
        }
        /**
         * Every value except screenSize keeps the string supplied by the mobile snapshot.
         * screenSize is the only numeric field and stays 0.0 if it is never set. tabletOs is not
         * written by setEnvironmentBeanData.
         */
        public static class PlatformBean{
            private String brand;
            private String model;
            private String cpuArch;
            private String osVersion;
            private String kernelVersion;
            private String language;
            private String freeRam;
            private String freeStorage;
            private String resolution;
            private double screenSize;
            private String tabletOs;

            public String getBrand() {
                return brand;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public String getModel() {
                return model;
            }

            public void setModel(String model) {
                this.model = model;
            }

            public String getCpuArch() {
                return cpuArch;
            }

            public void setCpuArch(String cpuArch) {
                this.cpuArch = cpuArch;
            }

            public String getOsVersion() {
                return osVersion;
            }

            public void setOsVersion(String osVersion) {
                this.osVersion = osVersion;
            }

            public String getKernelVersion() {
                return kernelVersion;
            }

            public void setKernelVersion(String kernelVersion) {
                this.kernelVersion = kernelVersion;
            }

            public String getLanguage() {
                return language;
            }

            public void setLanguage(String language) {
                this.language = language;
            }

            public String getFreeRam() {
                return freeRam;
            }

            public void setFreeRam(String freeRam) {
                this.freeRam = freeRam;
            }

            public String getFreeStorage() {
                return freeStorage;
            }

            public void setFreeStorage(String freeStorage) {
                this.freeStorage = freeStorage;
            }

            public String getResolution() {
                return resolution;
            }

            public void setResolution(String resolution) {
                this.resolution = resolution;
            }

            public double getScreenSize() {
                return screenSize;
            }

            public void setScreenSize(double screenSize) {
                this.screenSize = screenSize;
            }

            public String getTabletOs() {
                return tabletOs;
            }

            public void setTabletOs(String tabletOs) {
                this.tabletOs = tabletOs;
            }
        }
        /**
         * lastConnectedSn and lastFirmwareVersion come from preferences, falling back to a
         * placeholder. bluetoothVersion and productModel are written as empty strings, and
         * tabletSn is left untouched by setEnvironmentBeanData.
         */
        public static class ProductInfoBean{
            private String lastConnectedSn;
            private String productModel;
            private String bluetoothVersion;
            private String lastFirmwareVersion;
            private String tabletSn;

            public String getLastConnectedSn() {
                return lastConnectedSn;
            }

            public void setLastConnectedSn(String lastConnectedSn) {
                this.lastConnectedSn = lastConnectedSn;
            }

            public String getProductModel() {
                return productModel;
            }

            public void setProductModel(String productModel) {
                this.productModel = productModel;
            }

            public String getBluetoothVersion() {
                return bluetoothVersion;
            }

            public void setBluetoothVersion(String bluetoothVersion) {
                this.bluetoothVersion = bluetoothVersion;
            }

            public String getLastFirmwareVersion() {
                return lastFirmwareVersion;
            }

            public void setLastFirmwareVersion(String lastFirmwareVersion) {
                this.lastFirmwareVersion = lastFirmwareVersion;
            }

            public String getTabletSn() {
                return tabletSn;
            }

            public void setTabletSn(String tabletSn) {
                this.tabletSn = tabletSn;
            }
        }
        /**
         * Holds one of two fixed labels for whether Bluetooth is on and one for whether the GPS
         * provider is on, as chosen in setEnvironmentBeanData.
         */
        public static class PermissionsBean{
            private String bluetooth;
            private String location;

            public String getBluetooth() {
                return bluetooth;
            }

            public void setBluetooth(String bluetooth) {
                this.bluetooth = bluetooth;
            }

            public String getLocation() {
                return location;
            }

            public void setLocation(String location) {
                this.location = location;
            }
        }
        /**
         * localTime and timezone are copied as strings from the mobile snapshot, and calendar is
         * written as an empty string.
         */
        public static class TimeBean{
            private String localTime;
            private String timezone;
            private String calendar;

            public String getLocalTime() {
                return localTime;
            }

            public void setLocalTime(String localTime) {
                this.localTime = localTime;
            }

            public String getTimezone() {
                return timezone;
            }

            public void setTimezone(String timezone) {
                this.timezone = timezone;
            }

            public String getCalendar() {
                return calendar;
            }

            public void setCalendar(String calendar) {
                this.calendar = calendar;
            }
        }
    }

    public static class DiagnosticInfoBean{
        /**
         * The field is named VehicleBean with a capital V, so under Gson's default naming its JSON
         * key is VehicleBean rather than vehicleBean.
         */
        private DiagnosticInfoBean.VehicleBean VehicleBean;

        public DiagnosticInfoBean.VehicleBean getVehicleBean() {
            return VehicleBean;
        }

        public void setVehicleBean(DiagnosticInfoBean.VehicleBean vehicleBean) {
            this.VehicleBean = vehicleBean;
        }

        /**
         * path holds one string from Constants.mVehInfo, while pathArr holds an ordered map keyed
         * by Long. Separate methods set them (setPathAndVin and setPathArr), so either can be
         * present without the other.
         */
        public static class VehicleBean{
            private String brand;
            private String primaryVehicle;
            private String primaryVersion;
            private String staticLibVersion;
            private String resourceLibVersion;
            private String language;
            private String softwareType;
            private String vin;
            private String path;
            private LinkedHashMap<Long,String> pathArr;

            public String getBrand() {
                return brand;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public String getPrimaryVehicle() {
                return primaryVehicle;
            }

            public void setPrimaryVehicle(String primaryVehicle) {
                this.primaryVehicle = primaryVehicle;
            }

            public String getPrimaryVersion() {
                return primaryVersion;
            }

            public void setPrimaryVersion(String primaryVersion) {
                this.primaryVersion = primaryVersion;
            }

            public String getStaticLibVersion() {
                return staticLibVersion;
            }

            public void setStaticLibVersion(String staticLibVersion) {
                this.staticLibVersion = staticLibVersion;
            }

            public String getResourceLibVersion() {
                return resourceLibVersion;
            }

            public void setResourceLibVersion(String resourceLibVersion) {
                this.resourceLibVersion = resourceLibVersion;
            }

            public String getLanguage() {
                return language;
            }

            public void setLanguage(String language) {
                this.language = language;
            }

            public String getSoftwareType() {
                return softwareType;
            }

            public void setSoftwareType(String softwareType) {
                this.softwareType = softwareType;
            }

            public String getVin() {
                return vin;
            }

            public void setVin(String vin) {
                this.vin = vin;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public LinkedHashMap<Long, String> getPathArr() {
                return pathArr;
            }

            public void setPathArr(LinkedHashMap<Long, String> pathArr) {
                this.pathArr = pathArr;
            }
        }
    }

    /**
     * No method here fills this part; init only creates it empty, so every field stays null until
     * a caller sets it.
     */
    public static class ChargingPileBean{
        private String vehicleModel;   // 车型
        private String role;    // 角色名称
        private String plugAndCharge;   // 即插即充关联信息
        private String reservationData;   // 预约数据信息
        private String connectedWifi;   // 连接WiFi名称
        public String getVehicleModel() {
            return vehicleModel;
        }

        public void setVehicleModel(String vehicleModel) {
            this.vehicleModel = vehicleModel;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getPlugAndCharge() {
            return plugAndCharge;
        }

        public void setPlugAndCharge(String plugAndCharge) {
            this.plugAndCharge = plugAndCharge;
        }

        public String getReservationData() {
            return reservationData;
        }

        public void setReservationData(String reservationData) {
            this.reservationData = reservationData;
        }

        public String getConnectedWifi() {
            return connectedWifi;
        }

        public void setConnectedWifi(String connectedWifi) {
            this.connectedWifi = connectedWifi;
        }
    }

    /**
     * characters and count are primitive longs, so Gson writes them as 0 when they are never set.
     * The null String fields elsewhere are left out by Gson's default settings.
     */
    public static class TranslationModule{
        private long characters;
        private long count;
        private TranslationModule.PeriodBean period;

        public long getCharacters() {
            return characters;
        }

        public void setCharacters(long characters) {
            this.characters = characters;
        }

        public long getCount() {
            return count;
        }

        public void setCount(long count) {
            this.count = count;
        }

        public TranslationModule.PeriodBean getPeriod() {
            return period;
        }

        public void setPeriod(TranslationModule.PeriodBean period) {
            this.period = period;
        }

        /**
         * start and end are plain strings, and no format is enforced here.
         */
        public static class PeriodBean {
            private String start;
            private String end;

            public String getStart() {
                return start;
            }

            public void setStart(String start) {
                this.start = start;
            }

            public String getEnd() {
                return end;
            }

            public void setEnd(String end) {
                this.end = end;
            }
        }
    }

    /**
     * setAppInfoBeanData fills both values: the status label from getOverdue and the raw effective
     * time string from the vehicle software record.
     */
    public static class AppInfoBean{
        private String carExpired;   // 车辆过期状态 过期就是 “已过期”，没过期就是 “未过期”
        private String carExpiredTime;   // 车辆过期时间

        public String getCarExpired() {
            return carExpired;
        }

        public void setCarExpired(String carExpired) {
            this.carExpired = carExpired;
        }

        public String getCarExpiredTime() {
            return carExpiredTime;
        }

        public void setCarExpiredTime(String carExpiredTime) {
            this.carExpiredTime = carExpiredTime;
        }
    }
}
