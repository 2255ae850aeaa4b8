package com.dorritro.diag.carpal.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for the screens: times in milliseconds to text in a given pattern, and back.
 */
public class DateUtils {

    public static String formatDate(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    public static String formatTime(long timeMillis, String pattern) {
        return formatDate(timeMillis, pattern);
    }

    /**
     * A server timestamp in seconds or in milliseconds; values below 10^12 are taken as seconds.
     */
    public static String formatTimestamp(long timestamp, String pattern) {
        long timeMillis = timestamp < 1_000_000_000_000L ? timestamp * 1000L : timestamp;
        return formatDate(timeMillis, pattern);
    }

    /**
     * Milliseconds of a date written in the pattern; 0 when the text does not match it.
     */
    public static long getTimeMillis(String date, String pattern) {
        try {
            Date parsed = new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
            return parsed == null ? 0L : parsed.getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }
}
