/*
 * Limits a ScrollView to two fifths of its hosting Activity's display height, recomputed on every
 * measure pass, and lets callers switch off touch scrolling through setScroll.
 */
package com.dorritro.diagnose.core.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MaxHeightScrollView extends ScrollView {

    public boolean scrollEnabled = true;//是否可垂直滚动
    public Context context;

    public MaxHeightScrollView(Context context) {
        super(context);
        setContext(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setContext(context);
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int pxHeight = 0;//实时计算最大高度
        try {
            // The cast throws when the view was built with a context that is not an Activity; the
            // catch then keeps the parent's spec, so the height is not capped.
            Activity activity = (Activity) context;
            Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            defaultDisplay.getMetrics(dm);
            pxHeight = dm.heightPixels;
            // Integer math divides before it multiplies: 2400 px gives 2400 / 5 = 480, then 960.
            pxHeight = pxHeight / 5 * 2;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(pxHeight, MeasureSpec.AT_MOST);

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onTouchEvent(ev);
        }
        // Reporting the event as handled, without passing it to ScrollView, stops drag scrolling
        // while scrollEnabled is false.
        return true;
    }

    public void setScroll(boolean enable) {
        scrollEnabled = enable;
    }

}
