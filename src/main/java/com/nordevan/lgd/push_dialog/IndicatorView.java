/*
 * Draws a page indicator as a row of flat bars: the bar at index is wider and drawn with mPaint_1,
 * the others are narrower and white. Sizes are fixed in dp at construction and turned into pixels;
 * each bar is a line whose stroke width is dotSize, drawn at half that height so it fills the view
 * from top to bottom. setAllNumber re-measures and redraws, setIndex only redraws, and onMeasure
 * sizes the view to the span onDraw lays out.
 */
package com.nordevan.lgd.push_dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class IndicatorView extends View {

    public Paint mPaint_1 = new Paint();//当前点位
    public Paint mPaint_2 = new Paint();//其他点位

    public int allNumber = 3, index = 0;//总数，当前点位

    public float dotSize ;//点的直径

    public int normalWidth ;//圆点的宽度；

    public int selectedWidth;//当前点位的宽度

    public int spacing;//点中间的间距；

    /**
     * Truncates toward zero, so at density 1.5 a 3 dp gap becomes 4 px, not 5.
     */
    public final int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }


    /**
     * All three constructors set the same defaults: 10 dp thickness, 8 dp normal bar, 15 dp
     * selected bar and 3 dp gap.
     */
    public IndicatorView(Context context) {
        super(context);
        dotSize = dpToPx(10);
        normalWidth = dpToPx(8);
        selectedWidth = dpToPx(15);
        spacing = dpToPx(3);
        initPaint();
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotSize = dpToPx(10);
        normalWidth = dpToPx(8);
        selectedWidth = dpToPx(15);
        spacing = dpToPx(3);
        initPaint();
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dotSize = dpToPx(10);
        normalWidth = dpToPx(8);
        selectedWidth = dpToPx(15);
        spacing = dpToPx(3);
        initPaint();
    }

    public final void initPaint() {
        mPaint_1.setColor(Color.parseColor("#C59F6D"));
        mPaint_1.setStyle(Paint.Style.FILL);
        mPaint_1.setStrokeWidth(dotSize);

        mPaint_2.setColor(Color.parseColor("#FFFFFF"));
        mPaint_2.setStyle(Paint.Style.FILL);
        mPaint_2.setStrokeWidth(dotSize);
    }

    public int getAllNumber() {
        return allNumber;
    }

    public int getIndex() {
        return index;
    }

    public void setAllNumber(int allNumber) {
        this.allNumber = allNumber;
        // Width depends on allNumber, so a new layout pass is requested besides the redraw.
        requestLayout();
        invalidate();
    }

    /**
     * Clamps to the range 0..allNumber - 1 inclusive.
     */
    public void setIndex(int index) {
        if (index > allNumber - 1) this.index = allNumber - 1;
        else if (index < 0) this.index = 0;
        else this.index = index;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Paints are reset on every draw, so a changed dotSize shows up at the next frame.
        initPaint();
        int startX = 0;
        // Each bar advances startX by its own width plus spacing; with 3 bars at density 1 and
        // index 1 they span 0–8, 11–26 and 29–37.
        for (int i = 0; i < allNumber; i++) {
            if (index == i) {
                canvas.drawLine(startX, dotSize / 2, startX + selectedWidth, dotSize / 2, mPaint_1);
                startX = startX + selectedWidth + spacing;
            }
            else{
                canvas.drawLine(startX, dotSize / 2, startX + normalWidth, dotSize / 2, mPaint_2);
                startX = startX + normalWidth + spacing;
            }

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mHeight = (int) dotSize ;
        // Example: 3 bars at density 1 give 15 + 2×8 + 2×3 = 37 px, which is where onDraw's last
        // bar ends.
        int mWidth = selectedWidth + (allNumber -1) * normalWidth + (allNumber - 1) * spacing;

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int mSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int mSizeHeight = MeasureSpec.getMode(heightMeasureSpec);
        if (modeWidth == MeasureSpec.AT_MOST && modeHeight == MeasureSpec.AT_MOST) {
            setMeasuredDimension(mHeight, mWidth);
        } else if (modeWidth == MeasureSpec.AT_MOST) {
            setMeasuredDimension(mHeight, mSizeHeight);
        } else if (modeHeight == MeasureSpec.AT_MOST) {
            setMeasuredDimension(mSizeWidth, mWidth);
        }
        // This call runs last on every path, so the measured size is always mWidth by mHeight
        // whatever the measure specs.
        setMeasuredDimension(mWidth,mHeight);
    }
}
