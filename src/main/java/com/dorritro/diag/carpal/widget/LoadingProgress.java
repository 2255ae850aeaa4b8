/*
 * Draws a ProgressBar with its progress shown as an integer percentage centred on top. setProgress
 * turns the value into text, and onDraw draws that text in the middle of the view.
 */
package com.dorritro.diag.carpal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.dorritro.ble.R;

public class LoadingProgress extends ProgressBar {
    public Paint textPaint;
    public String percentText;

    public LoadingProgress(Context context) {
        super(context);
        System.out.println("1");
        initPaint();
    }

    public LoadingProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        System.out.println("2");
        initPaint();
    }

    public LoadingProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        System.out.println("3");
        initPaint();
    }

    public final void initPaint() {
        textPaint = new Paint();
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.font_color));
        textPaint.setTextSize(45);
    }


    /**
     * Subtracting the text bounds' centre from the view's centre places the text's middle at the
     * view's middle. Example: a 400 x 100 view and bounds centred at (40, -15) draw at (160, 65).
     */
    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect bounds = new Rect();
        textPaint.getTextBounds(percentText, 0, percentText.length(), bounds);
        int finalX = getWidth() / 2 - bounds.centerX();
        int finalY = getHeight() / 2 - bounds.centerY();
        canvas.drawText(percentText, finalX, finalY, textPaint);
    }


    @Override
    public synchronized void setProgress(int progress) {
        // The text is built before super.setProgress, so the redraw triggered by super shows the
        // new value.
        setText(progress);
        super.setProgress(progress);
    }

    private void setText(int progress) {
        // Integer division drops the fraction: progress 37 with max 200 gives 18%. getMax() must
        // not be 0, or this throws.
        int i = (progress * 100) / getMax();
        percentText = String.valueOf(i) + "%";
    }
}
