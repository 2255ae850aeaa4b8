// Stand-in for the diagnosis engine's native loader (libloader.so, class so.loader): it keeps the
// libraries that were "loaded", and ArtiDiag runs the car's program (the engine stand-in
// com.dorritro.standin.engine.VehicleProgram, which reads the vehicle package in the car's folder
// and shows its pages through the jni.* callbacks) until the diagnosis ends.
package com.dorritro.diagnose.service.jni.diagnostic.so;

import com.dorritro.diagnose.service.jni.diagnostic.jni.CArtiGlobal;
import com.dorritro.standin.engine.VehicleProgram;
import com.dorritro.standin.vci.VciStandIn;

import java.io.File;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class loader {
    /** The communication library, which talks to the VCI once loaded. */
    private static final String COMM_LIBRARY = "libstdcomm.so";
    private static final Set<String> loaded = ConcurrentHashMap.newKeySet();
    private static volatile String diagDir;
    private static volatile boolean diagRunning;

    /**
     * Loads a standard library (libStd.so, libstdshow.so, libstdcomm.so); false when the file is
     * not there.
     */
    public static boolean Load(String path) {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        loaded.add(path);
        if (path.endsWith(COMM_LIBRARY)) {
            VciStandIn.watchLink();
        }
        return true;
    }

    public static boolean Unload(String path) {
        if (path != null && path.endsWith(COMM_LIBRARY)) {
            VciStandIn.stopWatchingLink();
        }
        return loaded.remove(path);
    }

    /**
     * Loads an extra library (libBattery.so); false when the file is not there.
     */
    public static boolean LoadEx(String path) {
        return Load(path);
    }

    public static boolean UnloadEx(String path) {
        return Unload(path);
    }

    public static boolean isLoaded(String path) {
        return loaded.contains(path);
    }

    /**
     * Runs the car's diagnosis from the library copied to soPath (the car's libDiag.so); the
     * vehicle package is read from the car's folder (CArtiGlobal.GetVehPath). Returns when the
     * diagnosis ends: 0, or -1 when the library or the package is missing.
     */
    public static int ArtiDiag(String soPath) {
        if (soPath == null || !new File(soPath).isFile()) {
            return -1;
        }
        diagDir = new File(soPath).getParent();
        diagRunning = true;
        try {
            return VehicleProgram.run(CArtiGlobal.GetVehPath(), soPath);
        } finally {
            diagRunning = false;
        }
    }

    /** True while a car's diagnosis started by ArtiDiag runs. */
    public static boolean isDiagRunning() {
        return diagRunning;
    }

    /** The folder of the diagnosis that ArtiDiag started, or null. */
    public static String getDiagDir() {
        return diagDir;
    }
}
