/*
 * Turns epoch milliseconds into English-locale date and time strings, falling back to the plain
 * millisecond number when formatting throws, and checks whether a yyyy-MM-dd string is today. The
 * formatting methods each create a fresh SimpleDateFormat per call; isToday instead goes through
 * getDateFormat, which keeps one parser per thread in formatCache because SimpleDateFormat holds
 * mutable state.
 */
package com.dorritro.diagnose.module.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public abstract class TimeUtil {

    public static ThreadLocal<SimpleDateFormat> formatCache = new ThreadLocal<>();

    /**
     * An invalid pattern makes the SimpleDateFormat constructor throw, so the result is then the
     * number itself, for example "1500" for 1500.
     */
    public static String formatMillis(long millis, String format){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
            return sdf.format(new Date(millis));
        }catch (Exception e){
            return String.valueOf(millis);
        }
    }

    public static String formatDateTime(long millis){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            return sdf.format(new Date(millis));
        }catch (Exception e){
            return String.valueOf(millis);
        }
    }


    public static String formatDate(long millis){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            return sdf.format(new Date(millis));
        }catch (Exception e){
            return String.valueOf(millis);
        }
    }

    /**
     * Behaves the same as formatMillis, including the numeric fallback.
     */
    public static String formatMillisPattern(long millis, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
            return sdf.format(new Date(millis));
        }catch (Exception e){
            return String.valueOf(millis);
        }
    }

    /**
     * Created lazily once per thread and then reused, so calls from different threads never share
     * a parser.
     */
    public static SimpleDateFormat getDateFormat(){
        if (formatCache.get() == null ){
            formatCache.set(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH));
        }
        return formatCache.get();
    }

    /**
     * Time parts are separated by hyphens, so the result contains no colons and can serve as a
     * file name.
     */
    public static String currentTimeFileName(){
        try {
            long millis = System.currentTimeMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.ENGLISH);
            return sdf.format(new Date(millis));
        }catch (Exception e){
            return String.valueOf(System.currentTimeMillis());
        }
    }

    public static String currentTimeCompact(){
        try {
            long millis = System.currentTimeMillis();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
            return sdf.format(new Date(millis));
        }catch (Exception e){
            return String.valueOf(System.currentTimeMillis());
        }
    }

    /**
     * Both dates use the default time zone and count as today when year and day of year match; the
     * string is parsed from its start, and a parse failure is rethrown unchecked.
     */
    public static boolean isToday(final String time) {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        Date date = null;
        try {
            date = getDateFormat().parse(time);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        cal.setTime(date);

        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR)
                    - pre.get(Calendar.DAY_OF_YEAR);
            if (diffDay == 0) {
                return true;
            }
        }
        return false;
    }
}
