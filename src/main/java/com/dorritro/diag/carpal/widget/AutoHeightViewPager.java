/*
 * A ViewPager whose height follows the child at the current item index instead of the parent's
 * size, unless the parent fixes the height exactly.
 */
package com.dorritro.diag.carpal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 高度自适应的ViewPager
 */
public class AutoHeightViewPager extends ViewPager {

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View child = getChildAt(getCurrentItem());
        if (child != null) {
            // The child is measured with the pager's own specs so that its measured height is
            // current before it is read.
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }

        int height = 0;
        height = measureHeight(heightMeasureSpec, child);
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    /**
     * EXACTLY uses the spec size; otherwise the child's measured height is used, capped by the
     * spec under AT_MOST. Example: AT_MOST 800 with a 1200 px child gives 800, UNSPECIFIED gives
     * 1200, and no child gives 0.
     */
    public final int measureHeight(int measureSpec, View view) {
        int result = 0;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        if (specMode == View.MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            if (view != null) {
                result = view.getMeasuredHeight();
            }
            if (specMode == View.MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }
}
