/*
 * Draws a scrolling line chart of one live data item and shows its name, converted value and unit
 * beside it. init inflates the layout and finds the views, and initView builds the chart and loads
 * the unit map. After that, each showData call converts one reading, appends it to the first data
 * set through addEntry and updates the labels. addEntry keeps a 30-point window on the x-axis and
 * refits the left y-axis through adjustAxisRange on every point. onDestroyView nulls the views,
 * and showData and addEntry return early on a null chart, so later readings are dropped.
 */
package com.dorritro.diagnose.core.module.diagnose.livedata;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.dorritro.commons.util.UnitUtils;
import com.dorritro.diagnose.core.base.BaseDiagnoseFragment;
import com.dorritro.diagnose.core.module.diagnose.livedata.bean.LiveDataDao;
import com.dorritro.diagnose.view.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述: 动态曲线的界面
 **/
public class LiveDataGraphFragment extends BaseDiagnoseFragment {
    /**
     * 显示曲线
     */
    public LineChart chart;

    /**
     * 曲线类型选择器的容器
     */
    public LinearLayout llGraphTitle;

    /**
     * Found in init; showData writes the name as is and the value and unit prefixed with ": ".
     */
    public TextView tvName, tvUnit, tvValue;

    /**
     * 已被选中的曲线类型集合
     */
    public ArrayList<Integer> dataIndexes = new ArrayList<>();

    public static LiveDataGraphFragment newInstance() {
        return new LiveDataGraphFragment();
    }

    public final boolean ready = true;

    /**
     * Filled in initView and passed to convertByPreference in showData, so initView must run
     * before the first reading.
     */
    public HashMap unitMap;

    /**
     * Counts plotted points; it is not incremented when addEntry only rebuilds an empty chart.
     */
    public int pointCount = 0;

    public HashMap unitCache = new HashMap<>();

    @Override
    public View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_livedata_graph, container, false);

        chart = view.findViewById(R.id.lc_chart);
        tvName = view.findViewById(R.id.tv_name);
        tvValue = view.findViewById(R.id.tv_value);
        tvUnit = view.findViewById(R.id.tv_unit);
        llGraphTitle = view.findViewById(R.id.ll_graph_title);

        return view;
    }

    @Override
    public void initView() {
        seriesList.clear();
        // addEntry reads chart.getData(), so the chart must be set up before any reading arrives.
        initChart();

        unitMap = UnitUtils.getUnitMap();
        unitCache.clear();
        unitCache = new HashMap<>();
    }

    public void showData(LiveDataDao liveDataDao, int arrayIndex) {
        if(chart == null)
        {
            return;
        }
        
        // setDataIndexes can store null, so the list is recreated here before being reduced to
        // this item's single index.
        if (dataIndexes == null) {
            dataIndexes = new ArrayList<>();
        }
        dataIndexes.clear();

        dataIndexes.add(liveDataDao.index);

        if (llGraphTitle.getVisibility() != View.VISIBLE) {
            llGraphTitle.setVisibility(View.VISIBLE);
        }

        // The raw value is converted to the preferred unit and element 0 of the result is parsed;
        // a non-numeric result makes Float.parseFloat throw out of showData.
        float value = Float.parseFloat(UnitUtils.convertByPreference(unitMap, liveDataDao.unit, liveDataDao.getReplaceValue())[0]);
        // Always plots into data set 0, whatever liveDataDao.index holds, so only one curve is
        // drawn.
        addEntry(liveDataDao.name, value, 0);

        if(tvName != null && !tvName.getText().toString().equals(liveDataDao.name)) {
            tvName.setText(liveDataDao.name);
        }
        if(tvValue != null)
        {
            tvValue.setText(": " + liveDataDao.getConversion_after_value());
        }
        if(tvUnit != null)
        {
            tvUnit.setText(": " + liveDataDao.getConversion_after_unit());
        }
    }

    public final void addEntry(String name, float mValue, int currentDataIndex) {
        if(chart == null)
        {
            return;
        }
        
        LineData data = chart.getData();
        // With no LineData the else branch calls initChart and this reading is not plotted.
        if (data != null) {
            ILineDataSet set = data.getDataSetByIndex(currentDataIndex);

            // After initChart the LineData has no sets, so the first point creates the set with
            // the current line colour.
            if (set == null) {
                set = createDataSet(name);
                data.addDataSet(set);
            }

            Log.d("123", "chart y: " + mValue);
            // The x value is the set's entry count before adding, so points sit at consecutive
            // whole numbers; 30 is passed as the entry limit.
            data.addEntryWithLimit(new Entry(set.getEntryCount(), mValue), currentDataIndex, 30);
            data.notifyDataChanged();
            chart.notifyDataSetChanged();

            // 达不到最大显示点就不移动
            if (data.getEntryCount() > 30) {
                // Past 30 entries, the old maximum is cleared and the axis end follows the newest
                // x; below that it stays at 30, so early points fill the chart from the left.
                chart.getXAxis().resetAxisMaximum();//先reset
                chart.getXAxis().setAxisMaximum(data.getXMax() + 1);
            } else {
                // 显示30个点
                chart.getXAxis().setAxisMaximum(30f);
            }

            chart.setVisibleXRangeMaximum(30f);
            // Limiting the visible span to 30 and moving to xMax + 1 keeps the newest point at the
            // right edge.
            chart.moveViewToX(data.getXMax() + 1);//移动视角
            // The y range is refitted after every point from the min and max of the whole
            // LineData.
            adjustAxisRange(chart.getAxisLeft(), data, currentDataIndex);
            pointCount++;
        } else {
            initChart();
        }
    }


    @Override
    public void onDestroyView() {
        // The null checks in showData and addEntry rely on chart being cleared here.
        chart = null;
        llGraphTitle = null;
        tvName = null;
        tvUnit = null;
        tvValue = null;
        super.onDestroyView();
    }

    public final LineDataSet createDataSet(String mlabel) {
        LineDataSet set = new LineDataSet(null, mlabel);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        // The colour is read when the set is created, so setLineColor only affects sets created
        // later.
        set.setColor(lineColor);
        set.setLineWidth(3f);
        set.setFillAlpha(20);
        set.setFillColor(lineColor);
        set.setValueTextColor(lineColor);
        set.setValueTextSize(9f);
        set.setDrawValues(false);
        set.setDrawCircles(false);
        set.setDrawFilled(true);

        return set;
    }

    public final String truncateText(String text, int length) {
        try {
            // The window start follows the current second, so a long label shows a different slice
            // as time passes. Example: 14 characters, length 10, second count mod 10 = 7; start 7
            // is clamped to 14 - 10 = 4, giving characters 4 to 13.
            int startIndex = (int) (System.currentTimeMillis() / 1000) % length;
            if (startIndex > text.length() - length) {
                startIndex = text.length() - length;
            }
            int endIndex = startIndex + length;
            if (endIndex > text.length()) {
                endIndex = text.length();
            }
            return text.substring(startIndex, endIndex);
        } catch (Exception e) {
            return text;
        }
    }

    /**
     * Replaces the chart data with an empty LineData, discarding every plotted point; touch, drag
     * and scale are off, so the view only moves as points arrive.
     */
    public final void initChart() {
        chart.getDescription().setEnabled(false);

        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setAutoScaleMinMaxEnabled(false);

        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(true);
        chart.setBackgroundColor(Color.WHITE);//设置背景颜色
        LineData data = new LineData();
        data.setValueTextColor(lineColor); //设置字体颜色
        chart.setData(data);

        chart.setExtraBottomOffset(20f);
        chart.getLegend().setEnabled(false);

        XAxis x = chart.getXAxis();
        x.setTextColor(Color.GRAY);
        x.setDrawGridLines(false);
        x.setAvoidFirstLastClipping(true);
        x.setEnabled(true);
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setGridColor(lineColor);//设置文字颜色
        x.setAxisLineColor(lineColor);//设置线颜色

        // 以 分:秒 显示横轴的秒数
        x.setValueFormatter(((value, axis) -> {
            // Treats x as seconds and drops whole hours: 125 gives 02:05 and 3725 gives 01:05.
            int min = (int) (value % (60 * 60) / 60);
            int sec = (int) (value % 60);
            String minStr = String.format("%02d", min);
            String secStr = String.format("%02d", sec);
            return String.format("%s:%s", minStr, secStr);
        }));

        YAxis yr = chart.getAxisLeft();
        yr.setEnabled(true);

        YAxis yrRight = chart.getAxisRight();
        // The right axis and both extra axes are hidden, leaving the left axis as the only value
        // scale.
        yrRight.setEnabled(false);

        YAxis yl = chart.getAxisLeft2();
        yl.setEnabled(false);
        YAxis yl2 = chart.getAxisRight2();
        yl2.setEnabled(false);

        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setTextColor(Color.GRAY);
        axisLeft.setDrawGridLines(true);
        axisLeft.setGridColor(lineColor);//设置文字颜色
        axisLeft.setAxisLineColor(lineColor);//设置线颜色

        this.configureLeftAxis(axisLeft);
    }

    public final String formatAxisValue(YAxis axis, float value, AxisBase b) {
        String valueStr = "";
        // Above a maximum of 10000, labels are rounded by adding 0.5 and truncating, so 12345.6
        // becomes 12346; otherwise the float text is kept, e.g. 12.5.
        if (axis.mAxisMaximum > 10000) {
            valueStr = String.valueOf((int) (value + 0.5f));
        } else {
            valueStr = String.valueOf(value);
        }

        // 限制最多10个字符
        if (valueStr.length() > 10) {
            // Labels over 10 characters show a 10-character window from truncateText.
            return this.truncateText(valueStr, 10);
        }
        return valueStr;
    }

    /**
     * Read by initChart and createDataSet each time they run.
     */
    public int lineColor = Color.rgb(10, 195, 210);

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setDataIndexes(ArrayList dataIndexes) {
        this.dataIndexes = dataIndexes;
    }

    public List seriesList = new ArrayList<>();
    public boolean isShowTable = false;

    /**
     * 配置左侧Y轴
     */
    public final void configureLeftAxis(YAxis axis) {
        axis.setDrawLabels(true);
        // Six unforced labels to start; adjustAxisRange switches to 9 or 10 once points arrive.
        axis.setLabelCount(6, false);

        Log.w("123", "isShowTable： " + isShowTable);
        {
            // The lambda captures this axis so formatAxisValue reads its current maximum for each
            // label.
            axis.setValueFormatter((value, base) -> formatAxisValue(axis, value,base));
        }
    }

    public final void adjustAxisRange(YAxis axisLeft, LineData data, int currentDataIndex) {
        float diff = data.getYMax() - data.getYMin();
        float EXTRA_Y_SPAN_MIN_VALUE = 10f;

        // Flat data: the pad is 10% of the value but at least 10, so all values at 50 give a pad
        // of 5 raised to 10 and an axis of 40 to 60 with nine labels; zero or negative values also
        // get the pad of 10.
        if(data.getYMax() == data.getYMin())
        {
            float extraOffsetTopBottom = data.getYMax() * 0.1f;
            if (extraOffsetTopBottom < EXTRA_Y_SPAN_MIN_VALUE) {
                extraOffsetTopBottom = EXTRA_Y_SPAN_MIN_VALUE;
            }

            axisLeft.setAxisMaximum((data.getYMax() + extraOffsetTopBottom));    //重新设置上边
            axisLeft.setAxisMinimum((data.getYMin() - extraOffsetTopBottom));    //重新设置下边
            axisLeft.setLabelCount(9, false);
        }
        else {
            // Otherwise the pad is 20% of the span, at least 10: a range of 0 to 200 gives a pad
            // of 40 and an axis of -40 to 240, while 0 to 30 gives 6 raised to 10 and an axis of
            // -10 to 40.
            float extraOffsetTopBottom = diff * 0.2f;
            if (extraOffsetTopBottom < EXTRA_Y_SPAN_MIN_VALUE) {
                extraOffsetTopBottom = EXTRA_Y_SPAN_MIN_VALUE;
            }

            axisLeft.setAxisMaximum((data.getYMax() + extraOffsetTopBottom));    //重新设置上边
            axisLeft.setAxisMinimum((data.getYMin() - extraOffsetTopBottom));    //重新设置下边
            axisLeft.setLabelCount(10, false);
        }
    }
}
