/*
 * Drives a live line chart that plots one value per call and scrolls along the x axis. The
 * constructor reads the chart's axes, then configureChart styles the chart and initDataSet builds
 * an empty LineData. Each addEntry appends a point, refreshes the chart and moves the view.
 * pointIndex, timeLabels and the data set are state that addEntry changes on every call.
 */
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

public class DynamicLineChartManager {

    public LineChart chart;
    public YAxis leftAxis;
    public YAxis rightAxis;
    public XAxis xAxis;
    public LineDataSet lineDataSet;
    public LineData lineData;
    public List xValues = new ArrayList();

    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * Holds one HH:mm:ss stamp per addEntry call and is emptied once it holds more than 31.
     */
    public List<String> timeLabels = new ArrayList<>();

    /**
     * Counts addEntry calls and sets where the view is moved; configureChart resets it to 0.
     */
    public int pointIndex = 0;

    public DynamicLineChartManager(LineChart chart, String name, int lineColor) {
        this.chart = chart;
        this.leftAxis = chart.getAxisLeft();
        this.rightAxis = chart.getAxisRight();
        this.xAxis = chart.getXAxis();
        // Order matters: configureChart uses the axis fields set above, and initDataSet must run
        // before addEntry can use lineData.
        configureChart();
        initDataSet(name, lineColor);
    }

    public void addEntry(int value) {
        // The data set joins lineData only on the first addEntry, while it still has no entries,
        // so it is not added twice.
        if (lineDataSet.getEntryCount() == 0) {
            lineData.addDataSet(lineDataSet);
        }

        chart.setData(lineData);
        // When the list holds 32 stamps it is emptied before the new one is added, so it never
        // grows past 32.
        if (timeLabels.size() > 31) {
            timeLabels.clear(); // 清除之前的数据
        }

        timeLabels.add(timeFormat.format(System.currentTimeMillis()));

        // The x coordinate is the entry count before adding, so the first point sits at x = 0 and
        // the second at x = 1.
        Entry entry = new Entry(lineDataSet.getEntryCount(), value);
        // Adds to data set index 0 with a limit of 60 entries.
        lineData.addEntryWithLimit(entry, 0, 60);
        lineData.notifyDataChanged();

        chart.notifyDataSetChanged();

        // At most 30 x units are shown, and the view moves to the point counted by pointIndex.
        chart.setVisibleXRangeMaximum(30);
        chart.moveViewToX(pointIndex);
        pointIndex++;
    }

    public final void configureChart() {
        pointIndex = 0;
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(10);
        chart.setScaleEnabled(false);
        leftAxis.setDrawAxisLine(false);
        rightAxis.setDrawAxisLine(false);
        chart.setTouchEnabled(false); // 禁用触摸
        // X axis labels are always blank, because the formatter returns an empty string for every
        // value.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return "";
            }
        });
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(true);
        leftAxis.setAxisMinimum(0f);
        rightAxis.setAxisMinimum(0f);
        leftAxis.setLabelCount(10);

        // Of these four Y axes only the left2 axis stays enabled, and it draws red dashed grid
        // lines without labels.
        chart.getAxisLeft2().setEnabled(true);
        chart.getAxisRight2().setEnabled(false);
        chart.getAxisLeft().setEnabled(false);
        chart.getAxisRight().setEnabled(false);

        chart.getAxisLeft2().setDrawLabels(false);
        chart.getAxisLeft2().setDrawGridLines(true);
        chart.getAxisLeft2().setGridColor(Color.RED);
        chart.getAxisLeft2().enableGridDashedLine(3f, 2f, 100f);

        chart.getAxisRight2().setDrawGridLines(true);
        chart.getAxisRight2().setGridColor(Color.RED);
        chart.getAxisRight2().enableGridDashedLine(3f, 2f, 100f);
        chart.getAxisRight2().setDrawAxisLine(true);

        chart.setDrawBorders(false);

        chart.setBackgroundColor(Color.parseColor("#F2F9FF"));
    }

    public final void initDataSet(String name, int lineColor) {
        // The data set starts with no entries; lineData is created empty and attached to the
        // chart, and addEntry adds the set later.
        lineDataSet = new LineDataSet(null, name);
        lineDataSet.setLineWidth(1.5f);
        lineDataSet.setCircleRadius(1.5f);
        lineDataSet.setColor(lineColor);
        lineDataSet.setCircleColor(lineColor);
        lineDataSet.setHighLightColor(lineColor);

        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawCircleHole(true);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawFilled(true);

        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineDataSet.setValueTextSize(10f);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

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
        // A top below the bottom leaves both axes unchanged; equal values are accepted.
        if (rightAxisTop < rightAxisBottom) {
            return;
        }

        //设置左侧轴
        leftAxis.setAxisMaximum(rightAxisTop);
        leftAxis.setAxisMinimum(rightAxisBottom);
        // With force set to false the count is a hint, not an exact number of labels.
        leftAxis.setLabelCount(scaleRatio, false);

        //设置右侧轴
        rightAxis.setAxisMaximum(rightAxisTop);
        rightAxis.setAxisMinimum(rightAxisBottom);
        rightAxis.setLabelCount(scaleRatio, false);

        chart.invalidate();
    }

}
