package com.dorritro.diagnose.core.utils;

import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a LineChart that gets one point per addEntry call; axis labels are blank and touch and
 * scaling are off, so only code moves the view.
 */
public class DynamicLineChartManager {

    public LineChart chart;
    public YAxis leftAxis;
    public YAxis rightAxis;
    public XAxis xAxis;
    public LineDataSet lineDataSet;
    public LineData lineData;
    public List xValues = new ArrayList();

    /**
     * SimpleDateFormat is not thread-safe; keep addEntry calls on one thread.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    public List<String> timeLabels = new ArrayList<>();

    public int pointIndex = 0;

    /**
     * The axes must be fetched before configureChart, which uses them; initDataSet then installs
     * an empty LineData on the chart.
     */
    public DynamicLineChartManager(LineChart chart, String name, int lineColor) {
        this.chart = chart;
        this.leftAxis = chart.getAxisLeft();
        this.rightAxis = chart.getAxisRight();
        this.xAxis = chart.getXAxis();
        configureChart();
        initDataSet(name, lineColor);
    }

    public void addEntry(int value) {
        if (lineDataSet.Y() == 0) {
            lineData.a(lineDataSet);
        }

        chart.setData(lineData);
        // Cleared once it holds 32 labels, so after the next add it holds one; the list never
        // exceeds 32 entries.
        if (timeLabels.size() > 31) {
            timeLabels.clear(); // 清除之前的数据
        }

        // The label uses the device clock in 24-hour HH:mm:ss form.
        timeLabels.add(timeFormat.format(System.currentTimeMillis()));

        Entry entry = new Entry(lineDataSet.Y(), value);
        lineData.b(entry, 0, 60);
        lineData.x();

        chart.s();

        // At most 30 x-units are visible at once; set after the data so it applies to the current
        // range.
        chart.setVisibleXRangeMaximum(30);
        chart.U(pointIndex);
        // pointIndex counts calls since configureChart last reset it to 0.
        pointIndex++;
    }

    public final void configureChart() {
        pointIndex = 0;
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        xAxis.c0(XAxis.XAxisPosition.BOTTOM);
        xAxis.Q(1f);
        xAxis.T(10);
        chart.setScaleEnabled(false);
        leftAxis.N(false);
        rightAxis.N(false);
        chart.setTouchEnabled(false); // 禁用触摸
        // Every x-axis label is rendered as an empty string.
        xAxis.X(new IAxisValueFormatter() {
            @Override
            public String a(float value, AxisBase axis) {
                return "";
            }
        });
        chart.getDescription().g(false);
        chart.getLegend().g(false);
        xAxis.O(true);
        xAxis.N(true);
        leftAxis.M(0f);
        rightAxis.M(0f);
        leftAxis.T(10);

        chart.getAxisLeft2().g(true);
        chart.getAxisRight2().g(false);
        chart.getAxisLeft().g(false);
        chart.getAxisRight().g(false);

        chart.getAxisLeft2().P(false);
        chart.getAxisLeft2().O(true);
        chart.getAxisLeft2().R(Color.RED);
        chart.getAxisLeft2().k(3f, 2f, 100f);

        chart.getAxisRight2().O(true);
        chart.getAxisRight2().R(Color.RED);
        chart.getAxisRight2().k(3f, 2f, 100f);
        chart.getAxisRight2().N(true);

        chart.setDrawBorders(false);

        chart.setBackgroundColor(Color.parseColor("#F2F9FF"));
    }

    public final void initDataSet(String name, int lineColor) {
        lineDataSet = new LineDataSet(null, name);
        lineDataSet.w0(1.5f);
        lineDataSet.z0(1.5f);
        lineDataSet.i0(lineColor);
        lineDataSet.y0(lineColor);
        lineDataSet.s0(lineColor);

        lineDataSet.j0(false);
        lineDataSet.A0(true);
        lineDataSet.B0(false);
        lineDataSet.t0(true);

        lineDataSet.h0(YAxis.AxisDependency.LEFT);
        lineDataSet.k0(10f);
        lineDataSet.D0(LineDataSet.Mode.CUBIC_BEZIER);

        // --- Create LineData
        lineData = new LineData();
        chart.setData(lineData);
        chart.invalidate();
    }

    /**
     * 设置左右两侧轴的范围
     *
     * @param rightAxisTop    轴最大值
     * @param rightAxisBottom 轴最小值
     */
    public void setAxisRange(float rightAxisTop, float rightAxisBottom, int scaleRatio) {
        // An inverted range is ignored and equal top and bottom are accepted. Both axes get the
        // same bounds and scaleRatio.
        if (rightAxisTop < rightAxisBottom) {
            return;
        }

        //设置左侧轴
        leftAxis.L(rightAxisTop);
        leftAxis.M(rightAxisBottom);
        leftAxis.U(scaleRatio, false);

        //设置右侧轴
        rightAxis.L(rightAxisTop);
        rightAxis.M(rightAxisBottom);
        rightAxis.U(scaleRatio, false);

        chart.invalidate();
    }

}
