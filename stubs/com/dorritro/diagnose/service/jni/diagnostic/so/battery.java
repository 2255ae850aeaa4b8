// Stand-in for the battery test library (libBattery.so, class so.battery): a cranking test waits for
// the engine to be cranked (the VCI stand-in's crank), samples the battery voltage the VCI reads
// while it cranks (the VCI stand-in's samples) and reports the result through
// jni.battery.CrankingResult, as the library does.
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
        int cranksBefore = VciStandIn.cranks();
        new Thread(() -> measure(cranksBefore)).start();
        return true;
    }

    /** Stops the cranking test; false when none was running. */
    public static boolean StopCranking() {
        boolean wasCranking = cranking;
        cranking = false;
        return wasCranking;
    }

    private static void measure(int cranksBefore) {
        // the test runs until the engine is started (cranked) or the test is stopped
        while (cranking && VciStandIn.cranks() == cranksBefore) {
            try {
                Thread.sleep(VciStandIn.CRANKING_SAMPLE_MS);
            } catch (InterruptedException e) {
                cranking = false;
            }
        }
        if (!cranking) {
            return;
        }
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
        com.dorritro.diagnose.service.jni.diagnostic.jni.battery.CrankingResult(type, crankingTime, minPos,
                min, min, volts[0], volts[volts.length - 1], volts);
        cranking = false;
    }
}
