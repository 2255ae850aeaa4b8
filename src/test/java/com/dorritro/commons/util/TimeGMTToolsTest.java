package com.dorritro.commons.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

/** A server's GMT time is shown in the phone's zone, with the summer time that zone keeps on that date. */
@RunWith(RobolectricTestRunner.class)
public class TimeGMTToolsTest {
    @Test
    public void aServerTimeShowsInThePhonesZoneOnItsDate() {
        TimeZone phone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
            assertEquals("14:00", TimeGMTUtils.formatGmtTime("2024-07-01 12:00:00", "HH:mm"));
            TimeZone.setDefault(TimeZone.getTimeZone("Australia/Sydney"));
            assertEquals("22:00", TimeGMTUtils.formatGmtTime("2024-07-01 12:00:00", "HH:mm"));
        } finally {
            TimeZone.setDefault(phone);
        }
    }
}
