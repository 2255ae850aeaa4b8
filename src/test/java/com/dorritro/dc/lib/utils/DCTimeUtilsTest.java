/*
 * Pins the default zone to Berlin and the clock to a July instant, then checks the offset string;
 * the finally block restores the phone's zone for later tests.
 */
package com.dorritro.dc.lib.utils;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.TimeZone;

/** The analytics events carry the phone's GMT offset as it is now, summer time included. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dorritro.dc.lib.utils")
public class DCTimeUtilsTest {
    @Test
    public void theOffsetInSummerHoldsTheSummerHour() {
        TimeZone phone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
            // 1 July 2026, 12:00 GMT
            SystemClock.setCurrentTimeMillis(1782907200000L);
            // Berlin is GMT+1 in winter, so +02:00 holds only if the offset is taken for the
            // pinned summer date.
            assertEquals("GMT+02:00", DCTimeUtils.INSTANCE.currentGmtOffset());
        } finally {
            TimeZone.setDefault(phone);
        }
    }
}
