/*
 * Holds the app's shared runtime state as public static fields: connection flags and the current
 * Bluetooth, BLE and USB devices, the diagnosed vehicle and VCI identifiers, report filter data,
 * account session values and harness voltages. None of the fields is final, so any class can
 * overwrite a value and every other reader sees the change at once. No locking is shown, so
 * writers and readers must agree on order themselves. Fields without an initializer start as null,
 * zero or false.
 */
package com.dorritro.bluetooth.module;

import android.bluetooth.BluetoothDevice;
import android.hardware.usb.UsbDevice;

import com.dorritro.commons.base.entity.UnitDBBean;
import com.dorritro.commons.bean.DiagnoseLiveDataReportBean;
import com.dorritro.commons.bean.VciInitBean;
import com.dorritro.commons.bean.WIFIInitBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Constants {
    /**
     * Created once when the class loads and not replaced here, so callers add and remove devices
     * on this one shared list.
     */
    public static ArrayList<UsbDevice> usbDeviceArrayList = new ArrayList();
    public static boolean isNjBoot = false;
    public static boolean isVciBoot = false;
    public static boolean isBootTdarts = false;
    public static boolean isBootVci = false;

    public static int isNjUpgradeModel = 0;
    /**
     * Name and MAC fields start as empty strings rather than null, so an unset device reads as "".
     */
    public static String mCurrentBtName = "";
    public static String mCurrentBtMac = "";
    public static String mCurrentBleName = "";
    public static String mCurrentBleMac = "";
    /**
     * Both connection types start at -1 and keep that value until a connection assigns one.
     */
    public static int mCurrentBleConnType = -1;
    public static int mCurrentBTConnType = -1;
    /**
     * These device references stay null until assigned, so callers must check them before use.
     */
    public static BluetoothDevice mCurrentBle;
    public static BluetoothDevice mCurrentBt;

    public static String DIANOSE_LANGUAGE = "";

    public static String mAppVersionString = "";
    /**
     * The numeric version starts at 0x01000000 while its string form starts empty, so the two are
     * set separately and can disagree.
     */
    public static int mAppVersion = 0x01000000;

    public static boolean ENTER_DIAGNOSE = false;
    /**
     * These vehicle and session strings have no initializer and are null until assigned, unlike
     * the empty-string fields elsewhere in this class.
     */
    public static String mVin;
    public static String mSerialNumber;
    public static String mSystem;
    public static String mVehInfo;
    public static String mDiagVersion;
    public static String mDiagMainVersion;
    public static String softCodes;
    public static float mVciVolt = 0;

    /**
     * 是否为蓝牙串口连接
     */
    public static boolean isBTBlueConnectDevice = false;

    /**
     * 是否为BLE连接
     */
    public static boolean isBLEConnectDevice = false;

    /**
     * 是否为VCI连接
     */
    public static boolean isVCIConnectDevice = false;
    public static boolean isTDARTSConnectDevice = false;
    public static boolean isLY = false;

    public static String veh_softcode = "";
    public static boolean isLoad = false;
    public static long isVersion = 0;
    public static int unitType;
    /**
     * This map is null until assigned, whereas the report filter list and limit map below are
     * created eagerly and can be read at once.
     */
    public static HashMap<String, UnitDBBean> mUnitDBBeanHashMap;

    public static List<String> reportFilterData = new ArrayList<>();
    public static HashMap<String, DiagnoseLiveDataReportBean.LimitData> reportLimitData = new HashMap<>();
    public static String fcaSendName = "";
    public static String fcaSendPsd = "";
    public static int fcaSendRegion = 0;
    public static String fcaSn = "";
    public static String fca_sessionID = "";
    public static String fca_token = "";
    public static String cache_vehicle_account = "";

    /**
     * Wheel and fuel readings default to 0, which cannot be told apart from a real zero reading.
     */
    public static float wheel_top_left = 0;
    public static float wheel_top_right = 0;
    public static float wheel_bottom_left = 0;
    public static float wheel_bottom_right = 0;
    public static float fuel_level = 0;

    public static String autoVinCache = "";
    public static String autoSNCache = "";
    public static ArrayList<String> autoVinCodeCache = new ArrayList<>();
    public static boolean SN_CONNECTION = false;
    public static String SN_PATH = "";

    public static String vinInfoServer = "";
    public static int isCurVehSupport = 0;// 0：支持(default)   1：不支持kdf   2：不支持v2

    public static boolean isBatteryCharging = false;
    public static int batteryPct = 0;

    public static long connectSuccessTime = 0;
    public static boolean hasGetPinVolt6 = false;//线束有6线
    public static boolean hasGetPinVolt14 = false;//线束有14线
    public static boolean checkPinVolt = false;//发送给maindiagappactivity是否可以检测线束，供OBD6或者16界面使用

    public static float pinVolt6 = 0;
    public static float pinVolt14 = 0;
    public static boolean key_pub_blePerm_isHave_1 = false;
    public static boolean key_pub_blePerm_isHave_0 = false;

    public static String native_path = "";

    public static String vehicle_brand = "";
    public static String vehicle_year = "";
    public static String vehicle_model = "";
    public static String vehicle_vin = "";
    public static String vehicle_engine = "";
    public static String vehicle_mileage = "";

    public static String vciBtVer = "";
    public static String vciCode = "";
    public static String vciSn = "";
    public static String vciMcuId = "";
    public static String vciTDCode = "";
    public static String vciTDSn = "";
    public static String vciTDMcuId = "";

    /**
     * Both init beans are null until assigned.
     */
    public static VciInitBean vciInitBean;
    public static WIFIInitBean wifiInitBean;
    public static boolean isCloseDeviceBefore = false;
    /**
     * The bind fields have no initializer and read as null until set.
     */
    public static String bindCarBrandName;
    public static String bindCarSoftCode;
    public static String bindCarSn;
    public static String bindUserCarID;
    public static int fcaType = 0;//0:Fcaidcloud，1：fcafast

}
