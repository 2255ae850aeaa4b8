package com.dorritro.diagnose.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text to milliseconds and back, with a given pattern.
 */
public class DateUtils {

    /**
     * Milliseconds of the time written in the pattern, or 0 when the text is empty or doesn't
     * match.
     */
    public static long parseTime(String time, String pattern) {
        if (time == null || time.isEmpty()) {
            return 0L;
        }
        try {
            Date date = new SimpleDateFormat(pattern, Locale.ENGLISH).parse(time);
            return date == null ? 0L : date.getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(millis));
    }
}
