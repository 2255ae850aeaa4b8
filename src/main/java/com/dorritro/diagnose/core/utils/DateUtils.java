package com.dorritro.diagnose.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates to and from text, in the device's time zone.
 */
public final class DateUtils {
    private DateUtils() {
    }

    /** For example 0 with "yyyy-MM-dd HH:mm" gives "1970-01-01 00:00" in UTC. */
    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(millis));
    }

    /** Milliseconds of the text read with pattern; 0 when it does not match. */
    public static long parseDateTime(String text, String pattern) {
        try {
            Date date = new SimpleDateFormat(pattern, Locale.ENGLISH).parse(text);
            return date == null ? 0 : date.getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
