// Stand-in for the battery test library (libBattery.so, class so.battery): a cranking test samples
// the battery voltage the VCI reads while the engine cranks (the VCI stand-in's samples) and
// reports the result through jni.battery.CrankingResult, as the library does.
package com.dorritro.diagnose.service.jni.diagnostic.so;

import com.dorritro.standin.vci.VciStandIn;

public class battery {
    /** Lowest voltage a healthy battery keeps while cranking. */
    private static final float GOOD_CRANKING_VOLT = 9.6f;
    private static volatile boolean cranking;

    /** Starts a cranking test; false when one is already running. */
    public static boolean StartCranking() {
        if (cranking) {
            return false;
        }
        cranking = true;
        new Thread(battery::measure).start();
        return true;
    }

    /** Stops the cranking test; false when none was running. */
    public static boolean StopCranking() {
        boolean wasCranking = cranking;
        cranking = false;
        return wasCranking;
    }

    private static void measure() {
        float[] volts = VciStandIn.crankingVolts();
        int minPos = 0;
        for (int i = 1; i < volts.length; i++) {
            if (volts[i] < volts[minPos]) {
                minPos = i;
            }
        }
        float min = volts[minPos];
        int type = min >= GOOD_CRANKING_VOLT ? 1 : 3;
        int crankingTime = volts.length * VciStandIn.CRANKING_SAMPLE_MS;
        com.dorritro.diagnose.service.jni.diagnostic.jni.battery.CrankingResult(type, crankingTime, volts.length - 1,
                min, volts[volts.length - 1], volts[0], volts[volts.length - 1], volts);
        cranking = false;
    }
}
