/*
 * Holds the shown month, the selected day, an optional inclusive min/max range and a map of marked
 * days, and drives one MonthView child that it creates by reflection. Paging, selectDate and day
 * taps all go through showMonth, which refills the MonthView and tells the month listener only
 * when the month really changed. Selection from code and from taps both check the range first and
 * report refused days through onCalendarOutOfRange. MonthView calls back into withSchemes,
 * isInRange and onDayClick while drawing and handling touches.
 */
package com.dorritro.diag.carpal.widget.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A month calendar: pages month by month, marks days that carry schemes, keeps one selected day
 * inside a date range and tells its listeners of month changes and selections.
 */
public class CalendarView extends FrameLayout {
    /**
     * Package-visible so MonthView can read it when measuring; defaults to 48dp, e.g. 144 px at
     * density 3.
     */
    int calendarItemHeight;
    private MonthView monthView;
    private int showYear;
    private int showMonth;
    private Calendar selected;
    private Calendar minDate;
    private Calendar maxDate;
    /**
     * Keyed by yyyyMMdd strings; setSchemeDate copies the caller's entries into it, though the
     * Calendar values inside are shared.
     */
    private final Map<String, Calendar> schemes = new HashMap<>();
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarSelectListener selectListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        calendarItemHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
        Calendar today = CalendarUtil.today();
        showYear = today.getYear();
        showMonth = today.getMonth();
        // Today starts as both the shown month and the selected day, before any range exists, so
        // this first selection is not range-checked.
        selected = today;
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    /**
     * The view that draws the days; it needs a constructor taking a Context.
     */
    public void setMonthView(Class<? extends MonthView> cls) {
        try {
            // Reflection needs a public constructor taking only a Context; a missing one or a
            // constructor that throws ends as IllegalArgumentException.
            MonthView view = cls.getConstructor(Context.class).newInstance(getContext());
            // The back reference is set before addView so the first onMeasure already sees
            // calendarItemHeight instead of measuring zero height.
            view.calendarView = this;
            removeAllViews();
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            monthView = view;
            monthView.setMonth(showYear, showMonth);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create month view " + cls.getName(), e);
        }
    }

    public void setCalendarItemHeight(int height) {
        calendarItemHeight = height;
        if (monthView != null) {
            monthView.requestLayout();
        }
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    /**
     * Today's year and month.
     */
    public int getCurYear() {
        return CalendarUtil.today().getYear();
    }

    public int getCurMonth() {
        return CalendarUtil.today().getMonth();
    }

    public void scrollToNext() {
        // December wraps to January of the next year, e.g. 2024-12 goes to 2025-1.
        showMonth(showMonth == 12 ? showYear + 1 : showYear, showMonth == 12 ? 1 : showMonth + 1);
    }

    public void scrollToPrevious() {
        showMonth(showMonth == 1 ? showYear - 1 : showYear, showMonth == 1 ? 12 : showMonth - 1);
    }

    private void showMonth(int year, int month) {
        // The MonthView is refilled even when the month is unchanged, but the month listener only
        // hears real changes.
        boolean changed = year != showYear || month != showMonth;
        showYear = year;
        showMonth = month;
        if (monthView != null) {
            monthView.setMonth(year, month);
        }
        if (changed && monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    /**
     * Selects the day and shows its month; a day outside the date range is refused.
     */
    public void selectDate(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        // Looks up the day's marks so listeners receive them with the selection.
        calendar = withSchemes(calendar);
        if (!isInRange(calendar)) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        selected = calendar;
        // showMonth refills the grid, which also redraws the new selection.
        showMonth(year, month);
        if (selectListener != null) {
            selectListener.onCalendarSelect(calendar, false);
        }
    }

    public void setDateRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        minDate = new Calendar();
        minDate.setYear(minYear);
        minDate.setMonth(minMonth);
        minDate.setDay(minDay);
        maxDate = new Calendar();
        maxDate.setYear(maxYear);
        maxDate.setMonth(maxMonth);
        maxDate.setDay(maxDay);
    }

    /**
     * The marked days, keyed by Calendar.toString() (yyyyMMdd).
     */
    public void setSchemeDate(Map<String, Calendar> schemeDate) {
        // A null map clears every mark.
        schemes.clear();
        if (schemeDate != null) {
            schemes.putAll(schemeDate);
        }
        if (monthView != null) {
            monthView.invalidate();
        }
    }

    /**
     * The marks of the given day, or null when it has none.
     */
    public List<Calendar.Scheme> getSchemes(Calendar calendar) {
        Calendar marked = schemes.get(calendar.toString());
        return marked == null ? null : marked.getSchemes();
    }

    Calendar withSchemes(Calendar calendar) {
        Calendar marked = schemes.get(calendar.toString());
        // Overwrites any marks the day already had, so a day dropped from the map loses its old
        // marks on the next draw.
        calendar.setSchemes(marked == null ? null : marked.getSchemes());
        return calendar;
    }

    boolean isInRange(Calendar calendar) {
        // A null bound leaves that side open; bounds are inclusive, e.g. with min 2024-01-10 the
        // day 2024-01-10 is accepted.
        return (minDate == null || calendar.compareTo(minDate) >= 0)
                && (maxDate == null || calendar.compareTo(maxDate) <= 0);
    }

    void onDayClick(Calendar calendar) {
        if (!isInRange(calendar)) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        selected = calendar;
        // A tapped day from a neighbouring month pages to that month; otherwise only a redraw is
        // needed to move the highlight.
        if (!calendar.isCurrentMonth()) {
            showMonth(calendar.getYear(), calendar.getMonth());
        } else if (monthView != null) {
            monthView.invalidate();
        }
        if (selectListener != null) {
            selectListener.onCalendarSelect(calendar, true);
        }
    }
}
