package com.dorritro.diagnose.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates read from text, in the device's time zone.
 */
public final class DateUtils {
    private DateUtils() {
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
