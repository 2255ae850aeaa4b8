// Stand-in for MPAndroidChart (com.github.mikephil.charting), in the modified form this app uses. Added by the modified form:
// told of every touch event the chart receives, so that charts can be moved together.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

public interface IMChartTouchListener {
    void onChartTouch(MotionEvent event);
}
