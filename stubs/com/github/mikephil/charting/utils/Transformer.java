// Stand-in for MPAndroidChart (com.github.mikephil.charting), in the modified form this app uses: turns values of one axis into
// pixels of the chart.
package com.github.mikephil.charting.utils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;

public class Transformer {
    private final LineChart chart;
    private final YAxis.AxisDependency axis;

    public Transformer(LineChart chart, YAxis.AxisDependency axis) {
        this.chart = chart;
        this.axis = axis;
    }

    /** Turns pairs of (x, y) values into pixels, in place. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = chart.xToPixel(pts[i]);
            pts[i + 1] = chart.yToPixel(pts[i + 1], axis);
        }
    }

    /** Turns pairs of (x, y) pixels into values, in place. */
    public void pixelsToValue(float[] pixels) {
        for (int i = 0; i + 1 < pixels.length; i += 2) {
            pixels[i] = chart.pixelToX(pixels[i]);
            pixels[i + 1] = chart.pixelToY(pixels[i + 1], axis);
        }
    }
}
