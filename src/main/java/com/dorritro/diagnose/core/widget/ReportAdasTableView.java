/*
 * Builds one row of a result table from constructor arguments: a title plus either a single value
 * or a before/after pair, each shown as a bold number followed by a smaller unit. The constructors
 * chain down to ConstraintLayout's four-argument constructor, then inflate the row layout into
 * this view and fill it once. Later changes go through the public view fields.
 */
package com.dorritro.diagnose.core.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.dorritro.diagnose.view.R;

public class ReportAdasTableView extends ConstraintLayout {

    public TextView title;
    public View lineAfter;
    public TextView beforeTitle;
    public TextView afterTitle;
    public TextView beforeValue;
    public TextView afterValue;

    public ReportAdasTableView(Context context, boolean isCompare, String titleString, String unit, String beforeValue, String afterValue) {
        this(context, null, isCompare, titleString, unit, beforeValue, afterValue);
    }

    public ReportAdasTableView(Context context, AttributeSet attrs, boolean isCompare, String titleString, String unit, String beforeValue, String afterValue) {
        this(context, attrs, 0, isCompare, titleString, unit, beforeValue, afterValue);
    }

    public ReportAdasTableView(Context context, AttributeSet attrs, int defStyleAttr, boolean isCompare, String titleString, String unit, String beforeValue, String afterValue) {
        this(context, attrs, defStyleAttr, 0, isCompare, titleString, unit, beforeValue, afterValue);
    }

    public ReportAdasTableView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, boolean isCompare, String titleString, String unit, String beforeValue, String afterValue) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Attaching to this makes the layout's children direct children of this view, so the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_report_adas_result_table,this,true);

        lineAfter = findViewById(R.id.line_after);
        beforeTitle = findViewById(R.id.tv_before_title);
        afterTitle = findViewById(R.id.tv_after_title);
        // The beforeValue and afterValue parameters shadow these fields, so this. is needed to
        // reach the TextViews; the bare names below mean the strings.
        this.beforeValue = findViewById(R.id.tv_value_before);
        this.afterValue = findViewById(R.id.tv_value_after);
        title = findViewById(R.id.tv_title);
        title.setText(titleString);
        // In the single-value case the after column and its divider are hidden, and the afterValue
        // string with its unit is written into beforeTitle; the beforeValue string is not shown.
        if (!isCompare) {//不对比显示一个
            afterTitle.setVisibility(View.GONE);
            this.afterValue.setVisibility(View.GONE);
            lineAfter.setVisibility(View.GONE);
            SpanUtils.with(beforeTitle)
                    .append(TextUtils.isEmpty(afterValue)?"-":afterValue)
                    .setFontSize(SizeUtils.sp2px(14))
                    .setTypeface(Typeface.DEFAULT_BOLD)
                    .append(" "+(TextUtils.isEmpty(unit)?"":unit))
                    .setFontSize(SizeUtils.sp2px(11))
                    .create();
        } else {
            // Each cell is the value at 14sp bold, then a space and the unit at 11sp. An empty
            // value shows "-" and an empty unit leaves just the space; for example, "12.5" with
            // "mm" gives "12.5 mm".
            SpanUtils.with(this.beforeValue)
                    .append(TextUtils.isEmpty(beforeValue)?"-":beforeValue)
                    .setFontSize(SizeUtils.sp2px(14))
                    .setTypeface(Typeface.DEFAULT_BOLD)
                    .append(" "+(TextUtils.isEmpty(unit)?"":unit))
                    .setFontSize(SizeUtils.sp2px(11))
                    .create();
            SpanUtils.with(this.afterValue)
                    .append(TextUtils.isEmpty(afterValue)?"-":afterValue)
                    .setFontSize(SizeUtils.sp2px(14))
                    .setTypeface(Typeface.DEFAULT_BOLD)
                    .append(" "+(TextUtils.isEmpty(unit)?"":unit))
                    .setFontSize(SizeUtils.sp2px(11))
                    .create();
        }
    }
}
