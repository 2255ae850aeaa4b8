// Stand-in for the diagnosis engine's native loader (libloader.so, class so.loader): it keeps the
// libraries that were "loaded" and the car folder that a diagnosis was started in. The full engine
// stand-in (which reads the vehicle package in that folder and shows its pages through the jni.*
// callbacks) starts from ArtiDiag.
package com.dorritro.diagnose.service.jni.diagnostic.so;

import java.io.File;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class loader {
    private static final Set<String> loaded = ConcurrentHashMap.newKeySet();
    private static volatile String diagDir;

    /**
     * Loads a standard library (libStd.so, libstdshow.so, libstdcomm.so); false when the file is
     * not there.
     */
    public static boolean Load(String path) {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        loaded.add(path);
        return true;
    }

    public static boolean Unload(String path) {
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
     * Starts the car's diagnosis from the folder its library was copied to. Returns 0 when the
     * folder holds a car library, else -1.
     */
    public static int ArtiDiag(String dir) {
        if (dir == null || !new File(dir, "libDiag.so").isFile()) {
            return -1;
        }
        diagDir = dir;
        return 0;
    }

    /** The folder of the diagnosis that ArtiDiag started, or null. */
    public static String getDiagDir() {
        return diagDir;
    }
}
