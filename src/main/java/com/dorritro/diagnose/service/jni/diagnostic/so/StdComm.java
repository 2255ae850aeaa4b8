/*
 * Declares the Java side of a native library. Every member is a static native method with no Java
 * body, so each call goes through JNI into native code. That library must already be loaded into
 * the process, and this class does not load it. Results come back as strings, ints, booleans or
 * string arrays for the caller to interpret.
 */
package com.dorritro.diagnose.service.jni.diagnostic.so;

public class StdComm {
    public static native String Version();
    public static native int MT7628DeviceType();
    public static native int MT7628IsReady();
    public static native String MT7628AppVersion();
    public static native String MT7628OsVersion();
    public static native boolean MT7628Reset();
    public static native boolean MT7628IsSupported();
    /**
     * offset, length and buffer go to native code together, and the Java side does not check that
     * offset plus length fits inside buffer, so the caller must keep them consistent.
     */
    public static native int MT7628Download(int mode, int offset, int length, byte[] buffer);
    public static native int MT7628CheckSum(int start, int end, int crc);
    public static native String MT7628ReadWiFiMac();
    public static native String MT7628ReadWiFiName();
    public static native String VciCode();
    public static native String VciSn();
    public static native String VciMcuId();
    public static native int SetLock();
    public static native int SetUnLock();
    public static native int GetVciLock();
    public static native int ReadVBat();
    public static native int ReadPinVolt(int pin);
    public static native int TDartsUpdateInit(short type, short version, int size);
    public static native int TDartsUpdateData(int index, byte[] data);
    public static native int TDartsUpdateEnd();
    public static native String TDartsSysInfo();
    public static native int TDartsJumpBoot();
    public static native String BtVersion();
    public static native boolean BtEnterUpdate();
    public static native boolean BtExitUpdate();
    public static native boolean BtReset();
    public static native int BtType();
    public static native int RunMagic(String command, String argument);
    public static native String FwVersion();
    public static native String FwHwVersion();
    public static native int FwDeviceType();
    public static native int FwCheckSum(int start, int end);
    public static native void FwEnterBoot();
    public static native int FwIsBoot();
    public static native int FwDownload(int offset, int length, byte[] buffer);
    public static native String[] GetLogPath();
    public static native int GetAirUpTime();
    public static native int GetAirQuality();
    public static native void Init();
    /**
     * input and output are Java int arrays, and JNI lets native code write into output, so the
     * caller can read values from it once the call returns.
     */
    public static native int StartMonitor(int channel, int mode, int period, int count, int flags, int[] input, int[] output);
    public static native void StopMonitor(int channel);
    public static native void StartLog(String path, String name);
    /**
     * Returns a Java String array built by native code, and it may hold any number of entries.
     */
    public static native String[] StopLog();
    public static native void LogVeh(String message);
}
