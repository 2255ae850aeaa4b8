/*
 * Wraps a month calendar in a dialog whose header has previous and next arrows and a year/month
 * label. The constructor inflates the layout, binds the views and listeners through initViews, and
 * sizes the window to 82% of the screen width. Each month change records the shown year and month,
 * updates the label, and greys out the next arrow once the shown month reaches the current month.
 * The next arrow refuses to scroll past that same limit, using the fields that onMonthChanged
 * keeps up to date.
 */
package com.dorritro.diag.carpal.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.dorritro.diag.carpal.R;
import com.dorritro.diag.carpal.widget.calendarview.CalendarView;

public class CalendarDialog {
    public Context context;
    public Dialog dialog = null;

    public CalendarView calendarView;
    public ImageView prevButton;
    public ImageView nextButton;
    public TextView dateText;
    /**
     * Year and month last reported by onMonthChanged; both stay 0 until the first month change,
     * and with those values the next-arrow check in onNextClick lets scrolling proceed.
     */
    public int selectedYear = 0;
    public int selectedMonth = 0;

    public CalendarDialog(Context c) {
        this(c, "");
    }

    public CalendarDialog(Context c, String title) {
        this(c, title, 0);
    }


    public CalendarDialog(Context context, String titleText, float amount) {
        this.context = context;
        dialog = new Dialog(context, R.style.calendar_dialog);

        View view = View.inflate(context, R.layout.dialog_calendar, null);

        // Views are bound and listeners attached before the view becomes the dialog's content.
        initViews(view);

        dialog.setContentView(view);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Only the width is overridden; the height comes from the calendar_dialog style and the
        // layout.
        params.width = (int) (ScreenUtils.getScreenWidth() * 0.82f);
        dialog.getWindow().setAttributes(params);

    }

    public void dismissDialog() {
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }

    public CalendarView getCalendarView() {
        return calendarView;
    }

    /**
     * Numbers are not zero-padded, so month 3 renders as ".../3".
     */
    public String formatDate(int year, int month) {
        return String.format("%s/%s", year, month);
    }

    public final void initListeners() {
        calendarView.setMonthView(SimpleMonthView.class);
        calendarView.setCalendarItemHeight(SizeUtils.dp2px(42.0f));//行高
        prevButton.setOnClickListener(this::onPrevClick);
        nextButton.setOnClickListener(this::onNextClick);
        calendarView.setOnMonthChangeListener(this::onMonthChanged);
        // The label starts at the calendar's current year and month, before any month-change
        // callback has fired.
        dateText.setText(formatDate(calendarView.getCurYear(), calendarView.getCurMonth()));
    }

    public final void initViews(View view) {
        prevButton = view.findViewById(R.id.iv_prev);
        nextButton = view.findViewById(R.id.iv_next);
        dateText = view.findViewById(R.id.tv_date);
        calendarView = view.findViewById(R.id.calendarView);
        // The next arrow starts with the disabled icon; onMonthChanged swaps the icon on every
        // later month change.
        nextButton.setImageResource(R.drawable.ic_calendar_next_disable);
        initListeners();
    }

    public boolean isDialogShowing() {
        if (dialog == null) return false;
        return dialog.isShowing();
    }

    public final void onPrevClick(View view) {
        calendarView.scrollToPrevious();
    }

    public final void onNextClick(View view) {
        // Date.getYear counts from 1900 and getMonth is zero-based, so both are shifted to match
        // the calendar's 1-based year and month.
        int currentYear = TimeUtils.getNowDate().getYear() + 1900;
        int currentMonth = TimeUtils.getNowDate().getMonth() + 1;

        // 不能翻到当前月份之后
        boolean isAfter;
        // Scrolling forward is blocked when the shown year is later than now, or when it is the
        // same year and the shown month is at or past the current month. For example, with the
        // current month at 5 and the same year shown, month 5 blocks and month 4 scrolls.
        if (currentYear < selectedYear) {
            isAfter = true;
        } else {
            isAfter = currentYear == selectedYear && currentMonth <= selectedMonth;
        }
        if (!isAfter) {
            calendarView.scrollToNext();
        }
    }

    /**
     * Stores the new month first, because both the icon choice here and later next-arrow clicks
     * read these fields.
     */
    public final void onMonthChanged(int year, int month) {

        selectedYear = year;
        selectedMonth = month;
        int currentYear = TimeUtils.getNowDate().getYear() + 1900;
        int currentMonth = TimeUtils.getNowDate().getMonth() + 1;
        boolean isAfter;
        if (currentYear < selectedYear) {
            isAfter = true;
        } else {
            isAfter = currentYear == selectedYear && currentMonth <= selectedMonth;
        }
        // Uses the same rule as onNextClick, so the arrow looks disabled exactly when a click on
        // it would be ignored.
        if (isAfter) {
            nextButton.setImageResource(R.drawable.ic_calendar_next_disable);
        } else {
            nextButton.setImageResource(R.drawable.ic_calendar_next);
        }
        dateText.setText(formatDate(year, month));
    }

    /**
     * 显示dialog
     */
    public void show() {
        if (dialog == null) return;
        dialog.setCancelable(true);
        dialog.show();
    }
}
