// Stand-in for MPAndroidChart (com.github.mikephil.charting), in the modified form this app uses: the chart's content area and
// the zoom/drag matrix applied to it.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

/**
 * Keeps the content rectangle and touch matrix; a fixed left offset or content width, once set,
 * overrides what restrainViewPort is given.
 */
public class ViewPortHandler {
    private final RectF contentRect = new RectF();
    private final Matrix matrixTouch = new Matrix();
    private float chartWidth;
    private float chartHeight;
    private float minScaleX = 1f;
    private float maxScaleX = Float.MAX_VALUE;
    private float fixedOffsetLeft = -1f;
    private float fixedContentWidth = -1f;

    public void setChartDimens(float width, float height) {
        chartWidth = width;
        chartHeight = height;
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        float left = fixedOffsetLeft >= 0 ? fixedOffsetLeft : offsetLeft;
        float right = fixedContentWidth > 0 ? Math.min(chartWidth, left + fixedContentWidth) : chartWidth - offsetRight;
        contentRect.set(left, offsetTop, right, chartHeight - offsetBottom);
    }

    public RectF getContentRect() {
        return contentRect;
    }

    public float offsetLeft() {
        return contentRect.left;
    }

    public Matrix getMatrixTouch() {
        return matrixTouch;
    }

    public float getScaleX() {
        float[] values = new float[9];
        matrixTouch.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        matrixTouch.set(newMatrix);
        float scale = getScaleX();
        if (scale < minScaleX || scale > maxScaleX) {
            float target = Math.max(minScaleX, Math.min(maxScaleX, scale));
            matrixTouch.postScale(target / scale, 1f, contentRect.left, 0);
        }
        // Redraws even when invalidate is false, and limits only the x scale, not the translation,
        // unlike the library.
        chart.invalidate();
        return matrixTouch;
    }

    public void setMinMaxScaleX(float minScaleX, float maxScaleX) {
        this.minScaleX = Math.max(minScaleX, 0.01f);
        this.maxScaleX = maxScaleX;
    }

    /** Modified form: fixes the left offset (the left axis' width) whatever the labels need. */
    public void setFixedOffsetLeft(float offsetLeft) {
        fixedOffsetLeft = offsetLeft;
    }

    /** Modified form: fixes the content width. */
    public void setFixedContentWidth(float width) {
        fixedContentWidth = width;
    }
}
