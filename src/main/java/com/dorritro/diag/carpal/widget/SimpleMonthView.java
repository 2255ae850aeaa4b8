/*
 * Draws each day cell of a month calendar grid. initPaints picks the fill, ring and text colors,
 * switching several of them on DiagnoseTool.isSecondOemObd(), and onDrawText then paints the cell.
 * The static year, month and day fields are shared by every instance, so setting them marks that
 * one date with a filled circle in whichever month view shows it. Today gets a stroked ring, and
 * the paint for the day number is chosen from the scheme flag, the marked date and today. The
 * scheme, selected and item-start hooks draw nothing, so all drawing happens in onDrawText.
 */
package com.dorritro.diag.carpal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import com.blankj.utilcode.util.SizeUtils;
import com.dorritro.diag.carpal.widget.calendarview.Calendar;
import com.dorritro.diag.carpal.widget.calendarview.MonthView;
import com.dorritro.diagnose.tool.DiagnoseTool;

/**
 *
 * 简单的月视图
 */
public class SimpleMonthView extends MonthView {

    /**
     * Radius for both the filled mark and the today ring, set in initPaints.
     */
    public int mRadius;
    public Paint selectedPaint = new Paint();
    public Paint strokePaint = new Paint();
    public Paint currentDayTextPaint = new Paint();

    /**
     * Marked date, compared field by field in onDrawText; because these are static, one assignment
     * affects every SimpleMonthView at once.
     */
    public static int year = 0;
    public static int month = 0;
    public static int day = 0;

    public SimpleMonthView(Context context) {
        super(context);
    }


    @Override
    public void initPaints() {
        // Integer division runs before the multiply, so the radius is two fifths of the smaller
        // cell side, rounded down in steps: a 100 px side gives 100 / 5 * 2 = 40, while a 12 px
        // side gives 2 * 2 = 4.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSelectTextPaint.setAntiAlias(true);
        if (DiagnoseTool.isSecondOemObd()) {
            mSelectTextPaint.setColor(Color.parseColor("#ff000000"));
        }else{
            mSelectTextPaint.setColor(0xffffffff);
        }
        mSelectTextPaint.setStyle(Paint.Style.FILL);

        selectedPaint.setAntiAlias(true);
        selectedPaint.setStyle(Paint.Style.FILL);
        if (DiagnoseTool.isSecondOemObd()) {
            selectedPaint.setColor(Color.parseColor("#FFFBD823"));
        }else{
            selectedPaint.setColor(Color.parseColor("#FF1093FF"));
        }

        mSchemeTextPaint.setAntiAlias(true);
        mSchemeTextPaint.setColor(0xFF00F4E6);
        mSchemeTextPaint.setStyle(Paint.Style.FILL);

        mOtherMonthTextPaint.setAntiAlias(true);
        mOtherMonthTextPaint.setColor(0x88FFFFFF);
        mOtherMonthTextPaint.setStyle(Paint.Style.FILL);

        mCurMonthTextPaint.setAntiAlias(true);
        mCurMonthTextPaint.setColor(0x88FFFFFF);
        mCurMonthTextPaint.setStyle(Paint.Style.FILL);

        strokePaint.setAntiAlias(true);
        if (DiagnoseTool.isSecondOemObd()) {
            strokePaint.setColor(Color.parseColor("#FFFBD823"));
        }else {
            strokePaint.setColor(Color.parseColor("#FF1093FF"));
        }
        strokePaint.setStyle(Paint.Style.STROKE);
        // Ring thickness is 1.5 dp converted to pixels for the current screen density.
        strokePaint.setStrokeWidth(SizeUtils.dp2px(1.5f));

        currentDayTextPaint.setAntiAlias(true);
        currentDayTextPaint.setColor(Color.parseColor("#FF1093FF"));
        if (DiagnoseTool.isSecondOemObd()){
            currentDayTextPaint.setColor(Color.parseColor("#FFFBD823"));
        }else{
            currentDayTextPaint.setColor(Color.parseColor("#FF1093FF"));
        }
        currentDayTextPaint.setStyle(Paint.Style.FILL);
        // Copies the text size the selected paint has when initPaints runs; a later change to
        // mSelectTextPaint is not followed.
        currentDayTextPaint.setTextSize(mSelectTextPaint.getTextSize());
        currentDayTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void onItemStart(int w, int h) {

    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {

    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        return false;
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {

        // The baseline is the shared mTextBaseLine offset by the cell's top, and cx, cy is the
        // cell centre: a cell at x = 200 with mItemWidth = 100 has cx = 250.
        float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;

        // These two checks only log; isSelected never changes what is drawn.
        if (hasScheme) {
            Log.d("123", "hasScheme day:" + calendar.getDay());
        }
        if (isSelected) {
            Log.d("123", "isSelected day:" + calendar.getDay());
        }

        // The filled circle goes down first, so the today ring and the day number are painted on
        // top of it.
        if (day == calendar.getDay() && month == calendar.getMonth() && year == calendar.getYear()) {
            canvas.drawCircle(cx, cy, mRadius, selectedPaint);
        }


        if (calendar.isCurrentDay()) {
            Log.w("123", "isCurrentDay day: " + calendar.getDay());
            canvas.drawCircle(cx, cy, mRadius, strokePaint);
        }

        // With a scheme, the marked date uses mSelectTextPaint, today (when not marked) uses
        // currentDayTextPaint, and any other day uses mSchemeTextPaint.
        if (hasScheme) {
            if (calendar.isCurrentDay()) {
                // 今天的日期未选中时使用强调色
                if (day == calendar.getDay() && month == calendar.getMonth() && year == calendar.getYear()) {
                    canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
                } else {
                    canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, currentDayTextPaint);
                }
            } else {
                if (day == calendar.getDay() && month == calendar.getMonth() && year == calendar.getYear()) {
                    canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
                } else {
                    canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSchemeTextPaint);
                }
            }
        } else {
            // Without a scheme, today uses mSelectTextPaint whether or not it is marked, while a
            // marked date that is not today keeps the current-month or other-month paint over its
            // filled circle.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mSelectTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}
