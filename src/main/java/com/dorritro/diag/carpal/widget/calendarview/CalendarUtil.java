/*
 * Converts between the view's Calendar days and java.util.Calendar for date arithmetic. The
 * day-building helpers set a cleared java.util.Calendar, shift the 1-based month to its 0-based
 * field and back, and let it handle month and year rollover. Days are compared as packed yyyyMMdd
 * integers, the same packing Calendar.hashCode uses.
 */
package com.dorritro.diag.carpal.widget.calendarview;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date arithmetic for the calendar view.
 */
public class CalendarUtil {

    /**
     * One part of a date as a number, e.g. "yyyy", "MM" or "dd".
     */
    public static int datePart(String pattern, Date date) {
        // The pattern must format to digits only; any other text makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(new SimpleDateFormat(pattern, Locale.ENGLISH).format(date));
    }

    /**
     * Negative, zero or positive as the first day is before, equal to or after the second.
     */
    public static int compareDays(int year1, int month1, int day1, int year2, int month2, int day2) {
        // Packs each day as year*10000+month*100+day, e.g. 2024-03-09 becomes 20240309, which
        // orders correctly while month and day stay below 100.
        return Integer.compare((year1 * 100 + month1) * 100 + day1, (year2 * 100 + month2) * 100 + day2);
    }

    public static int getMonthDaysCount(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        // clear() drops the current time of day so only the given year and month count, and the
        // month is shifted to the 0-based field, e.g. February 2024 yields 29.
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    public static Calendar nextDay(Calendar calendar) {
        return addDays(calendar, 1);
    }

    public static Calendar previousDay(Calendar calendar) {
        return addDays(calendar, -1);
    }

    static Calendar addDays(Calendar calendar, int days) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        // The add rolls over months and years, e.g. 2024-12-31 plus 1 gives 2025-01-01.
        c.add(java.util.Calendar.DAY_OF_MONTH, days);
        return of(c);
    }

    static Calendar of(java.util.Calendar c) {
        Calendar day = new Calendar();
        day.setYear(c.get(java.util.Calendar.YEAR));
        day.setMonth(c.get(java.util.Calendar.MONTH) + 1);
        day.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
        return day;
    }

    static Calendar today() {
        Calendar day = of(java.util.Calendar.getInstance());
        day.setCurrentDay(true);
        return day;
    }
}
