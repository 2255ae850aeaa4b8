/*
 * Sets up an MPAndroidChart LineChart as a scrolling single-line plot that takes no touch input,
 * and adds batches of samples to it. The constructor caches the axes, applies the styling in
 * initChart and creates an empty dataset in initDataSet. addValues attaches that dataset on first
 * use and keeps a running x index, so each batch continues where the last one ended. setAxisRange
 * can fix the y range at any time.
 */
package com.dorritro.diag.carpal.utils;

import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DynamicLineChartManager2 {
    public List<Entry> entryList = new ArrayList<>();
    public LineDataSet lineDataSet;
    public LineChart chart;
    public YAxis leftAxis;
    public YAxis rightAxis;
    public XAxis xAxis;
    public LineData lineData;
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    public List<String> labelList = new ArrayList<>();
    /**
     * The next x value to assign. It grows across addValues calls and is reset to 0 only by
     * initChart.
     */
    public int index=0;
    /**
     * The axis fields must be set before initChart runs, because initChart styles them;
     * initDataSet runs afterwards.
     */
    public DynamicLineChartManager2(LineChart mChart, String name, int color) {
        this.chart = mChart;
        leftAxis = chart.getAxisLeft();
        rightAxis = chart.getAxisRight();
        xAxis = chart.getXAxis();
        initChart();
        initDataSet(name, color);
    }

    /**
     * 初始化图表配置
     */
    public final void initChart() {
        index=0;
        //是否绘制背景颜色，默认false，不显示背景
        chart.setDrawGridBackground(false);

        chart.setDrawBorders(false);
        // X轴设置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);       //设置X轴显示位置
        xAxis.setLabelCount(5);                  //设置X轴显示的数据个数
        xAxis.setGranularity(1);                         //手势滑动最小间隔
        xAxis.setTextSize(11f);
        xAxis.setTextColor(Color.parseColor("#FFFFFF"));//设置label的字体颜色
        xAxis.setGridColor(Color.parseColor("#FFFFFF"));//设置网格线的颜色
        xAxis.setDrawGridLines(false);                  //不绘制X轴坐标线
        xAxis.setDrawAxisLine(true);                  //设置绘制网格线
        leftAxis.setDrawAxisLine(true);
        // The y axis starts at 0 unless setAxisRange changes it later.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setLabelCount(5);
        leftAxis.setTextSize(12f);
        leftAxis.setGridColor(Color.parseColor("#FFFFFF"));
        leftAxis.setTextColor(Color.parseColor("#FFFFFF"));//Y轴字体颜色
        // Touch is off, and drag and scale are off below, so the view moves only through
        // moveViewToX.
        chart.setTouchEnabled(false);
        // X轴标签显示为 分:秒
        xAxis.setValueFormatter((value, axis) -> {
            // x is multiplied by 0.004 to get seconds, which are then split into minutes within
            // the hour and seconds. x 15000 gives 60 s, shown as "01:00"; x 1000 gives 4 s, shown
            // as "00:04"; x 900000 gives 3600 s, which wraps to "00:00".
            int minutes = (int) ((value*0.004) % 3600 / 60);
            int seconds = (int) (value*0.004 % 60);
            return String.format("%s:%s", String.format("%02d", minutes), String.format("%02d", seconds));
        });

        // 下面配置可以进一步定制样式
        // 不显示图表的说明   备注是否启用
        chart.getDescription().setEnabled(false);//设置右下角的文字说明
        // 不显示曲线图例
        chart.getLegend().setEnabled(false);
        chart.getAxisLeft2().setEnabled(false);
        chart.getAxisRight2().setEnabled(false);
        chart.getAxisLeft().setEnabled(true);
        chart.getAxisRight().setEnabled(false);//右侧y轴不展示
        // 不绘制图表边框
        chart.setDrawBorders(false);
        // 设置图表背景为透明
        chart.setBackgroundColor(Color.TRANSPARENT);
        // 不允许拖动
        chart.setDragEnabled(false);
        // 不允许缩放
        chart.setScaleEnabled(false);
    }

    /**
     * 初始化数据集
     */
    public final void initDataSet(String name, int mColor) {
        lineDataSet = new LineDataSet(null, name);
        lineDataSet.setLineWidth(1.5f);//设置线宽
        lineDataSet.setCircleRadius(1.5f);//设置节点圆点大小
        lineDataSet.setColor(mColor); //设置线的颜色
        lineDataSet.setCircleColor(mColor);//设置圆点的填充颜色
        lineDataSet.setHighLightColor(mColor); //设置高光线的颜色
        lineDataSet.setFillColor(mColor); //设置填充颜色

        lineDataSet.setFillAlpha(15);
        lineDataSet.setDrawValues(false);//关闭高光十字线
        lineDataSet.setDrawCircleHole(true);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineDataSet.setValueTextSize(10f);//文字字体大小

        // 平滑曲线
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        lineData = new LineData();

    }

    /**
     * 往LineChart中添加多个点数据
     * **/
    public void addValues(List<Float> data) {
        // The label count is the batch size times 4, divided by 1000 in integer math: 1000 values
        // give 4 labels, and 249 or fewer give 0.
        xAxis.setLabelCount(data.size()*4/1000);
        // The dataset is added to lineData only while it has no entries, so later batches do not
        // add it a second time.
        if (lineDataSet.getEntryCount() == 0) {
            lineData.addDataSet(lineDataSet);
        }
        for (float value : data) {
            // index++ gives each value a new x that continues from the previous batch.
            Entry entry = new Entry(index++, value); //y轴坐标为传入的值
            // data.size() is passed as the limit when adding to dataset 0.
            lineData.addEntryWithLimit(entry, 0, data.size());//index设置为0，表示给第一个数据集添加数据
        }
        chart.setData(lineData); //把数据放到图表中
        // The visible window is one batch wide, and the view then scrolls so the newest x is in
        // sight.
        chart.setVisibleXRangeMaximum(data.size());//x轴显示多少个点
        chart.moveViewToX(index);//滚动到最新的位置
    }

    /**
     *     设置y轴的值范围
     *     @param max y轴的最大值
     *     @param min y轴的最小值
     *     @param count y轴坐标个数
     * **/
    public void setAxisRange(float max, float min, int count) {
        // An inverted range is ignored; equal max and min are accepted.
        if (max < min) {
            return;
        }
        leftAxis.setAxisMaximum(max);
        leftAxis.setAxisMinimum(min);
        leftAxis.setLabelCount(count, false);
        // The right axis gets the same range even though initChart disables it.
        rightAxis.setAxisMaximum(max);
        rightAxis.setAxisMinimum(min);
        rightAxis.setLabelCount(count, false);
        // 刷新
        chart.invalidate();
    }

}
