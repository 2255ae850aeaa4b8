/*
 * Lays out a fixed 6×7 grid of days, filled by setMonth from the Sunday on or before the 1st, and
 * draws it through the abstract hooks subclasses implement. CalendarView must be set as
 * calendarView before measuring: onMeasure, onSizeChanged, onDraw and onTouchEvent all read its
 * item height, marks or selection. On each draw a day's marks are fetched again, the selection
 * hook decides whether marks go over it, and text is drawn last; a tapped cell is handed to
 * CalendarView.onDayClick.
 */
package com.dorritro.diag.carpal.widget.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One month as six rows of seven days, weeks starting on Sunday. Subclasses draw each day;
 * CalendarView supplies the month, the marks and the selection.
 */
public abstract class MonthView extends View {
    public static final int ROWS = 6;
    public Paint mCurMonthTextPaint = new Paint();
    public Paint mOtherMonthTextPaint = new Paint();
    public Paint mSchemeTextPaint = new Paint();
    public Paint mSelectTextPaint = new Paint();
    public int mItemWidth;
    public int mItemHeight;
    public float mTextBaseLine;
    public CalendarView calendarView;
    public List<Calendar> items = new ArrayList<>();

    public MonthView(Context context) {
        super(context);
        for (Paint paint : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mSchemeTextPaint, mSelectTextPaint}) {
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            // Text size is 14sp converted with scaledDensity, so it follows the user's font scale.
            paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        }
    }

    /**
     * Sets up the paints once the day cells' size is known.
     */
    public void initPaints() {
    }

    /**
     * Called once at the start of every draw with the cell size, before any day is drawn.
     */
    public void onItemStart(int w, int h) {
    }

    public abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    /**
     * Draws the selection; returning true also draws the marks of a selected day.
     */
    public abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    public abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    /**
     * The 42 days shown for the month: the tail of the month before, the month, the head of the
     * month after.
     */
    void setMonth(int year, int month) {
        items.clear();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        // Steps back to Sunday: DAY_OF_WEEK is 1 for Sunday, so a month starting on Wednesday (4)
        // goes back 3 days.
        c.add(java.util.Calendar.DAY_OF_MONTH, -(c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY));
        Calendar today = CalendarUtil.today();
        // 42 cells always cover a month, since at most 6 leading days plus 31 days make 37.
        for (int i = 0; i < ROWS * 7; i++) {
            Calendar day = CalendarUtil.of(c);
            day.setCurrentMonth(day.getYear() == year && day.getMonth() == month);
            day.setCurrentDay(day.equals(today));
            items.add(day);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to exactly six item heights, whatever the parent asks; with no
        // CalendarView it is zero.
        int height = calendarView == null ? 0 : calendarView.calendarItemHeight * ROWS;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division leaves the remainder pixels unused at the right edge, e.g. 1000 px
        // gives 142-px cells.
        mItemWidth = w / 7;
        mItemHeight = calendarView == null ? h / ROWS : calendarView.calendarItemHeight;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        // Baseline that roughly centres the current-month paint's text in the cell; initPaints
        // runs afterwards, so paint changes made there are not reflected here.
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
        initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItemWidth == 0 || calendarView == null) {
            return;
        }
        onItemStart(mItemWidth, mItemHeight);
        for (int i = 0; i < items.size(); i++) {
            // withSchemes writes the current marks into the stored day, so changes from
            // setSchemeDate show on the next draw.
            Calendar day = calendarView.withSchemes(items.get(i));
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            boolean hasScheme = day.hasScheme();
            // Selection is matched by date through equals, so the selected object need not be this
            // cell's instance.
            boolean isSelected = day.equals(calendarView.getSelectedCalendar());
            if (isSelected) {
                boolean drawScheme = onDrawSelected(canvas, day, x, y, hasScheme);
                if (drawScheme && hasScheme) {
                    onDrawScheme(canvas, day, x, y);
                }
            } else if (hasScheme) {
                onDrawScheme(canvas, day, x, y);
            }
            onDrawText(canvas, day, x, y, hasScheme, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Claiming ACTION_DOWN is what makes the matching ACTION_UP arrive here.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0 && mItemHeight > 0 && calendarView != null) {
            // Clamped because x can pass 7 cells in the unused right margin, e.g. x 995 with
            // 142-px cells gives 7, taken as 6.
            int column = Math.min(6, (int) (event.getX() / mItemWidth));
            int row = Math.min(ROWS - 1, (int) (event.getY() / mItemHeight));
            int index = row * 7 + column;
            if (index >= 0 && index < items.size()) {
                calendarView.onDayClick(calendarView.withSchemes(items.get(index)));
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
