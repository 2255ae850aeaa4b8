// Stand-in for the battery test library (libBattery.so, class so.battery): it tracks whether a
// cranking test runs. The test's samples come from the VCI; the VCI stand-in reports the result
// through jni.battery.CrankingResult.
package com.dorritro.diagnose.service.jni.diagnostic.so;

public class battery {
    private static volatile boolean cranking;

    /** Starts a cranking test; false when one is already running. */
    public static boolean StartCranking() {
        if (cranking) {
            return false;
        }
        cranking = true;
        return true;
    }

    /** Stops the cranking test; false when none was running. */
    public static boolean StopCranking() {
        boolean wasCranking = cranking;
        cranking = false;
        return wasCranking;
    }

    public static boolean isCranking() {
        return cranking;
    }
}
