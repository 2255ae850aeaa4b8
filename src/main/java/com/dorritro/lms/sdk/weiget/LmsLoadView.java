/*
 * Draws a spinning 270-degree arc inside the view's padded square, with the start angle taken from
 * the wall clock. Each frame asks for the next while the view is shown, and onVisibilityChanged
 * starts the loop again when the view becomes visible.
 */
package com.dorritro.lms.sdk.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The SDK's loading indicator: an arc that turns while the view is shown.
 */
public class LmsLoadView extends View {
    private static final long TURN_MILLIS = 1000;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public LmsLoadView(Context context) {
        this(context, null);
    }

    public LmsLoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LmsLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // A view with no room inside its padding draws nothing and does not schedule more frames.
        if (size <= 0) {
            return;
        }
        // The stroke is a tenth of the side; the oval is inset by half a stroke so the round caps
        // stay inside the square.
        float stroke = size / 10f;
        mPaint.setStrokeWidth(stroke);
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f + stroke / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f + stroke / 2f;
        mOval.set(left, top, left + size - stroke, top + size - stroke);
        // One turn per second: at 250 ms into the second the arc starts at 90 degrees.
        float start = (System.currentTimeMillis() % TURN_MILLIS) * 360f / TURN_MILLIS;
        canvas.drawArc(mOval, start, 270f, false, mPaint);
        if (isShown()) {
            // Asks for the next frame only while the view and its parents are visible, so a hidden
            // spinner stops redrawing.
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            // Restarts the frame loop that stopped while the view was hidden.
            invalidate();
        }
    }
}
