package com.dorritro.diag.carpal.utils;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

/**
 * Measuring and formatting helpers for the custom progress views.
 */
public class MiscUtil {

    /**
     * The size a view takes for a measure spec: the exact size, the default capped by the
     * at-most size, or the default when unspecified.
     */
    public static int measure(int measureSpec, int defaultSize) {
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        if (mode == View.MeasureSpec.EXACTLY) {
            return size;
        }
        if (mode == View.MeasureSpec.AT_MOST) {
            return Math.min(defaultSize, size);
        }
        return defaultSize;
    }

    public static int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f * (dip >= 0 ? 1 : -1));
    }

    /**
     * A format string with the given number of decimals, e.g. 2 gives "%.2f".
     */
    public static String getPrecisionFormat(int precision) {
        return "%." + precision + "f";
    }

    /**
     * The text's ascent less its descent: half of it, added to a centre line, gives the baseline
     * that centres the text vertically.
     */
    public static float measureTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return Math.abs(fontMetrics.ascent) - fontMetrics.descent;
    }
}
