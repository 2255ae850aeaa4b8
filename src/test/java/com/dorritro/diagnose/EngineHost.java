/*
 * Holds the Robolectric shadows the diagnosis tests install. One empties DiagnoseService's static
 * initializer. The other answers each listed static method of StdComm from the public state of
 * VciStandIn, so firmware, lock, voltage, Wi-Fi module and log queries read or change what a test
 * has set there. The two package names are the instrumentedPackages values each test's @Config
 * lists, since these shadows take effect only in instrumented packages.
 */
package com.dorritro.diagnose;

import com.dorritro.diagnose.module.DiagnoseService;
import com.dorritro.diagnose.service.jni.diagnostic.so.StdComm;
import com.dorritro.standin.vci.VciStandIn;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part for the diagnosis process on the JVM: System.loadLibrary has no Android native
 * libraries to load, so DiagnoseService's static block (which only loads libc++_shared and
 * libloader) is skipped, and so.StdComm's native methods are answered by the VCI stand-in. Tests
 * list these shadows and instrument the two packages:
 * {@code @Config(instrumentedPackages = {EngineHost.MODULE, EngineHost.SO}, shadows = {EngineHost.NoNativeLoad.class, EngineHost.StdCommOnVci.class})}
 */
public final class EngineHost {
    public static final String MODULE = "com.dorritro.diagnose.module";
    public static final String SO = "com.dorritro.diagnose.service.jni.diagnostic.so";

    /**
     * The constructor is private: only the nested classes and the constants are meant to be used.
     */
    private EngineHost() {
    }

    @Implements(DiagnoseService.class)
    public static class NoNativeLoad {
        /**
         * Robolectric runs a shadow method of this name in place of the class's static
         * initializer, so with an empty body no library is loaded when DiagnoseService is first
         * touched.
         */
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    @Implements(StdComm.class)
    public static class StdCommOnVci {
        @Implementation
        protected static String Version() {
            return VciStandIn.version;
        }

        @Implementation
        protected static String VciSn() {
            return VciStandIn.sn;
        }

        @Implementation
        protected static int MT7628DeviceType() {
            return VciStandIn.mt7628DeviceType;
        }

        @Implementation
        protected static String FwVersion() {
            return VciStandIn.fwVersion;
        }

        @Implementation
        protected static String FwHwVersion() {
            return VciStandIn.fwHwVersion;
        }

        @Implementation
        protected static int FwDeviceType() {
            return VciStandIn.fwDeviceType;
        }

        /**
         * The boolean boot flag becomes the native int: true gives 1, false gives 0.
         */
        @Implementation
        protected static int FwIsBoot() {
            return VciStandIn.boot ? 1 : 0;
        }

        @Implementation
        protected static void FwEnterBoot() {
            VciStandIn.enterBoot();
        }

        @Implementation
        protected static int FwDownload(int offset, int length, byte[] buffer) {
            return VciStandIn.download(buffer);
        }

        /**
         * As with FwDownload, only the expected checksum is passed on and size is dropped.
         */
        @Implementation
        protected static int FwCheckSum(int size, int checksum) {
            return VciStandIn.checkSum(checksum);
        }

        @Implementation
        protected static String BtVersion() {
            return VciStandIn.btVersion;
        }

        @Implementation
        protected static int BtType() {
            return VciStandIn.btType;
        }

        @Implementation
        protected static int SetLock() {
            return VciStandIn.setLock();
        }

        @Implementation
        protected static int SetUnLock() {
            return VciStandIn.setUnLock();
        }

        @Implementation
        protected static int GetVciLock() {
            return VciStandIn.getVciLock();
        }

        @Implementation
        protected static int ReadVBat() {
            return VciStandIn.vBat;
        }

        @Implementation
        protected static int ReadPinVolt(int pin) {
            return VciStandIn.readPinVolt(pin);
        }

        @Implementation
        protected static boolean MT7628IsSupported() {
            return VciStandIn.mt7628Supported;
        }

        @Implementation
        protected static int MT7628IsReady() {
            return VciStandIn.mt7628Ready ? 1 : 0;
        }

        @Implementation
        protected static String MT7628AppVersion() {
            return VciStandIn.mt7628AppVersion;
        }

        @Implementation
        protected static String MT7628OsVersion() {
            return VciStandIn.mt7628OsVersion;
        }

        @Implementation
        protected static void StartLog(String type, String name) {
            VciStandIn.startLog(type, name);
        }

        @Implementation
        protected static String[] StopLog() {
            return VciStandIn.stopLog();
        }

        @Implementation
        protected static String[] GetLogPath() {
            return VciStandIn.logs.toArray(new String[0]);
        }
    }
}
