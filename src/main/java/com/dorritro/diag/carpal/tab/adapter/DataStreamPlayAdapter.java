/*
 * Binds live data-stream rows of three kinds to a list: plain text rows, rows with a scrolling
 * line chart, and rows with a circular gauge, chosen in convert by the item's view type. Each bind
 * method first rewrites the item's value, bounds and reference through UnitUtils using the shared
 * unitMap. It then draws the name, the colored value with its unit, and a range label; the value
 * turns red when it falls outside the window set by progressMin and progressMax. Chart rows keep
 * their points in the chart's LineData across rebinds and add one point per bind through
 * updateChart and addChartEntry. checkedStates, filled by setCount and raised by selectAll, makes
 * the next chart bind of a row start from an empty chart.
 */
package com.dorritro.diag.carpal.tab.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.dorritro.ble.R;
import com.dorritro.commons.util.UnitUtils;
import com.dorritro.diag.carpal.tab.bean.NewDataStreamBean;
import com.dorritro.diag.carpal.utils.ScreenUtil;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.diagnose.core.widget.ClassicDialog;
import com.dorritro.diagnose.core.module.diagnose.livedata.LiveDataFragment;
import com.dorritro.diagnose.core.widget.ExpandTextView;
import com.dorritro.framework.widget.dashboard.CircleDashboardView;
import com.dorritro.lms.sdk.xutils.common.util.DensityUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 功能：数据流adapter
 */
public class DataStreamPlayAdapter extends BaseMultiItemQuickAdapter<NewDataStreamBean, BaseViewHolder> {
    /**
     * One flag per adapter position. A true flag makes bindChartItem clear that row's chart once
     * and then reset the flag to false.
     */
    public List<Boolean> checkedStates = new ArrayList<>();
    /**
     * Unit preference map passed to UnitUtils.convertByPreference by every bind method. It starts
     * as UnitUtils.getUnitMap() and is replaced by setConversionConfig.
     */
    public HashMap unitMap;
    /**
     * Conversion mode, stored together with unitMap by setConversionConfig.
     */
    public int unitMode = 0;


    /**
     * Maps view type 0 to the text layout, 1 to the chart layout and 2 to the gauge layout.
     * convert uses the same numbers to pick the bind method.
     */
    public DataStreamPlayAdapter(List<NewDataStreamBean> data) {
        super(data);
        addItemType(0, R.layout.item_new_datastream_text);
        addItemType(1, R.layout.item_new_datastream_graph);
        addItemType(2, R.layout.item_new_datastream_dashboard);
        unitMap = UnitUtils.getUnitMap();
    }

    /**
     * Turns an X value in seconds into mm:ss and drops whole hours; the axis argument is ignored.
     * Example: 3725 gives 3725 % 3600 = 125, which is 2 minutes and 5 seconds, printed as 02:05.
     */
    public static String formatTime(float value, AxisBase axis) {
        // 转换值为分钟和秒钟
        int minutes = (int) ((value % 3600) / 60);
        int seconds = (int) (value % 60);
        return String.format(
                "%s:%s",
                String.format("%02d", minutes), String.format("%02d", seconds));
    }

    /**
     * Fills a text row. It converts the item's units, shows the name and value, then picks the
     * range label and decides whether the value is painted in the error color. The wave icon is
     * always hidden for this row type.
     */
    public final void bindTextItem(BaseViewHolder holder, NewDataStreamBean item) {
        ExpandTextView tvName = holder.getView(R.id.tv_name);
        AppCompatTextView tvValue = holder.getView(R.id.tv_value);
        AppCompatTextView tvRange = holder.getView(R.id.tv_range);
        ImageView ivWave = holder.getView(R.id.iv_wave);
        ivWave.setVisibility(View.GONE);
        try {
            // convertByPreference returns the converted number at [0] and the converted unit at
            // [1]. The unit field is overwritten last, because the bound and reference conversions
            // below must start from the unit the item had before this block; writing it earlier
            // would convert them from the already converted unit.
            String[] strings = UnitUtils.convertByPreference(unitMap, item.conversion_after_unit, item.conversion_after_value);
            // A null or empty bound is stored as an empty string, so the later isEmpty checks
            // treat it as absent.
            if (TextUtils.isEmpty(item.conversion_after_min)) {
                item.setConversion_after_min("");
            } else {
                item.setConversion_after_min(UnitUtils.convertByPreference(unitMap, item.conversion_after_unit, item.conversion_after_min)[0]);
            }
            if (TextUtils.isEmpty(item.conversion_after_max)) {
                item.setConversion_after_max("");
            } else {
                item.setConversion_after_max(UnitUtils.convertByPreference(unitMap, item.conversion_after_unit, item.conversion_after_max)[0]);
            }
            if (TextUtils.isEmpty(item.reference)) {
                item.setReference("");
            } else {
                item.setReference(UnitUtils.convertByPreference(unitMap, item.conversion_after_unit, item.reference)[0]);
            }
            item.setConversion_after_value(strings[0]);
            item.setConversion_after_unit(strings[1]);
        } catch (Exception e) {
            item.setConversion_after_value(item.conversion_after_value);
            item.setConversion_after_unit(item.conversion_after_unit);
            item.setConversion_after_min(item.conversion_after_min);
            item.setConversion_after_max(item.conversion_after_max);
            item.setReference(item.reference);
        }

        // The name and the value are drawn in the normal colors first; the checks below repaint
        // the value red when needed.
        setNameText(tvName, item.getName());
        setValueText(tvValue, item.getConversion_after_value(), item.getConversion_after_unit(), false);

        // With both bounds present the range label is shown. Numeric bounds may flag the value
        // red, while non-numeric bounds are just joined as text.
        if (!TextUtils.isEmpty(item.getConversion_after_min()) && !TextUtils.isEmpty(item.getConversion_after_max())) {
            tvRange.setVisibility(View.VISIBLE);

            if (Utils.isNumeric(item.getConversion_after_min()) && Utils.isNumeric(item.getConversion_after_max())) {
                // A non-numeric reading against numeric bounds is always shown in the error color.
                if (!Utils.isNumeric(item.getConversion_after_value())) {
                    setValueText(tvValue, item.getConversion_after_value(), item.getConversion_after_unit(), true);
                }

                // progressMin 0 and progressMax 100 mean the full range, so the raw bounds are
                // used for the out-of-range check.
                if (item.progressMax == 100 && item.progressMin == 0) {
                    setRangeText(tvRange, item);
                    if (isOutOfRange(item.getConversion_after_value(), item.getConversion_after_min(), item.getConversion_after_max())) {
                        setValueText(tvValue, item.getConversion_after_value(), item.getConversion_after_unit(), true);
                    }
                } else {
                    // Otherwise progressMin and progressMax are percentages of the span. Example:
                    // min 0, max 200, progressMin 10 and progressMax 90 give step 2 and a window
                    // from 20 to 180, so a value of 190 is painted red.
                    double min = Double.parseDouble(item.getConversion_after_min());
                    double max = Double.parseDouble(item.getConversion_after_max());
                    double range = max - min;
                    double step = range / 100.00;

                    double minValue = min + step * item.progressMin;
                    double maxValue = min + step * item.progressMax;
                    setRangeText(tvRange, item);
                    if (isOutOfRange(item.getConversion_after_value(), String.valueOf(minValue), String.valueOf(maxValue))) {
                        setValueText(tvValue, item.getConversion_after_value(), item.getConversion_after_unit(), true);
                    }
                }
            } else {
                tvRange.setText(item.getConversion_after_min() + " － " + item.getConversion_after_max());
            }
        } else {
            // With neither bound, the label falls back to the reference text or is hidden when
            // there is none. With only one bound, it is shown as <= max or >= min.
            if (TextUtils.isEmpty(item.getConversion_after_min()) && TextUtils.isEmpty(item.getConversion_after_max())) {
                if (!TextUtils.isEmpty(item.getReference())) {
                    tvRange.setVisibility(View.VISIBLE);
                    tvRange.setText(item.getReference());
                } else {
                    tvRange.setVisibility(View.GONE);
                }
            } else {
                tvRange.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(item.getConversion_after_min())) {
                    tvRange.setText("<=" + item.getConversion_after_max());
                } else if (TextUtils.isEmpty(item.getConversion_after_max())) {
                    tvRange.setText(">=" + item.getConversion_after_min());
                }
            }
        }
    }

    /**
     * 功能：单位换算配置
     */
    public void setConversionConfig(int mode, HashMap conversionMap) {
        // Applies only to later binds; rows already on screen keep their text until the adapter
        // rebinds them.
        unitMap = conversionMap;
        unitMode = mode;
    }

    /**
     * Feeds one reading into a row's chart. When bean.isBackPlay is set and the first data set
     * holds points, it drops the newest point instead of adding one and returns early. Otherwise
     * it installs the axis formatters, writes the value text and appends the reading through
     * addChartEntry.
     */
    public final void updateChart(NewDataStreamBean bean, LineChart lineChart, TextView tvName, TextView tvMaxValue) {
        if (bean.isBackPlay && ((LineData) lineChart.getData()).getDataSetByIndex(0) != null
                && ((LineData) lineChart.getData()).getDataSetByIndex(0).getEntryCount() > 0) {
            ((LineData) lineChart.getData()).getDataSetByIndex(0).removeLast();
            lineChart.notifyDataSetChanged();
            ((LineData) lineChart.getData()).notifyDataChanged();
            // After the removal the view is re-pinned. With up to 30 points the X axis stays fixed
            // at 0 to 30; beyond that it ends at the last X, and the view moves there.
            lineChart.setVisibleXRangeMaximum(30);
            if (((LineData) lineChart.getData()).getEntryCount() <= 30) {
                lineChart.getXAxis().setAxisMinimum(0f);
                lineChart.getXAxis().setAxisMaximum(30f);
            } else {
                lineChart.getXAxis().setAxisMaximum(((LineData) lineChart.getData()).getXMax());
            }
            lineChart.moveViewToX(((LineData) lineChart.getData()).getXMax());
            lineChart.invalidate();
            return;
        }
        // The old formatter is cleared before a new one is set on every bind. The new one labels a
        // Y value with the key of LiveDataFragment.replaceValueMap whose integer value lies within
        // 1 of it. Example: a key 12 mapped to 5 labels Y 5.4 as 12, because the distance is 0.4.
        // A key that does not parse as a number yields an empty label.
        lineChart.getAxisLeft2().setValueFormatter((IAxisValueFormatter) null);
        lineChart.getAxisLeft2().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String name = "";
                // The first matching entry in iteration order wins. When several values lie within
                // 1 of the same Y, the chosen key depends on the map's iteration order.
                for (Object object : LiveDataFragment.replaceValueMap.entrySet()) {
                    Map.Entry ent = (Map.Entry) object;
                    float val = (Integer) ent.getValue() - value;
                    if (Math.abs(val) < 1F) {
                        name = (String) ent.getKey();
                        break;
                    }
                }
                try {
                    new BigDecimal(name).toString();
                } catch (Exception e) {
                    name = "";
                }
                return (!TextUtils.isEmpty(name)) ? name : "";
            }
        });

        // Same mm:ss labeling as formatTime, treating each X unit as one second.
        lineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // 转换值为分钟和秒钟
                int minutes = (int) ((value % 3600) / 60);
                int seconds = (int) (value % 60);
                return String.format(
                        "%s:%s",
                        String.format("%02d", minutes), String.format("%02d", seconds));
            }
        });


        // The plotted Y comes from the replacement value, not from the displayed value. If it is
        // not a valid float the point is plotted at 0.
        float value = 0;
        try {
            value = Float.parseFloat(bean.getConversion_after_replaceValue());
        } catch (NumberFormatException e) {

        }
        // The text view shows the converted value string, while the chart plots the numeric
        // replacement value.
        tvMaxValue.setText(bean.getConversion_after_value());

        addChartEntry(lineChart, bean.getName(), value, 0);
    }


    /**
     * Appends one point at X equal to the data set's current point count, keeps at most 30 X units
     * visible and scrolls to the newest point. It then rescales both left Y axes, adding a quarter
     * of the data's span as headroom. indexSet selects the data set, which is created on first
     * use.
     */
    public final void addChartEntry(LineChart chart, String label, float value, int indexSet) {
        // The second left axis is sized from the data before this point is added. Example: YMax 80
        // and YMin 40 give quarter 10, so the axis spans 30 to 90, and a negative lower bound is
        // raised to 0. createDataSet fills down to this axis minimum.
        if (chart.getLineData().getDataSets().size() > 0) {
            ILineDataSet set = (ILineDataSet) chart.getLineData().getDataSets().get(0);
            double quarter = (set.getYMax() - set.getYMin()) / 4.0;
            chart.getAxisLeft2().setAxisMaximum((float) (set.getYMax() + quarter));
            double left = set.getYMin() - quarter;
            if (left < 0) left = 0;
            chart.getAxisLeft2().setAxisMinimum((float) left);
        }

        LineData data = chart.getData();
        ILineDataSet dataSet = (ILineDataSet) data.getDataSetByIndex(indexSet);
        if (dataSet == null) {//如果折线数据是空的[没有赋予value值就是空]
            dataSet = createDataSet(chart, label);
            data.addDataSet(dataSet);
        }
        // X is the point count, so the first point sits at 0 and each call moves one unit right,
        // whatever the value.
        int index = (int) dataSet.getEntryCount();
        data.addEntryAtX(new Entry(index, value), indexSet, 30);//indexSet:创建数据集的顺序索引,30:移动点个数
        chart.notifyDataSetChanged();

        // With up to 30 points the X axis stays at 0 to 30, so the line grows from the left. After
        // that the maximum follows the last X plus 1 and the view scrolls with it.
        if (data.getEntryCount() > 30) {
            chart.getXAxis().resetAxisMaximum();
            chart.getXAxis().setAxisMaximum((float) data.getXMax() + 1.0F);
        } else {
            chart.getXAxis().setAxisMaximum(30);//保持坐标不滚动
        }

        chart.setVisibleXRangeMaximum(30);//可以移动的范围定义在30以内
        chart.moveViewToX(((LineData) chart.getData()).getXMax() + 1.0F);//可以将x轴向左移动的大小

        // new BigDecimal(double) throws NumberFormatException for NaN and infinity, so valid is
        // false only for those values.
        boolean valid = false;
        try {
            BigDecimal bigDecimal = new BigDecimal(value);
            bigDecimal.toString();
            valid = true;
        } catch (Exception e) {
            // nothing
        }
        YAxis axis = chart.getAxisLeft();
        // A data set whose maximum and minimum are both 0 gets a fixed axis from -1 to 1, and the
        // method returns.
        if (valid) {
            if (chart.getLineData().getDataSets().size() > 0) {
                ILineDataSet set = (ILineDataSet) chart.getLineData().getDataSets().get(0);
                double v = set.getYMax() - set.getYMin();
                if (set.getYMax() == 0 && set.getYMin() == 0) {
                    axis.setAxisMaximum(1f);
                    axis.setAxisMinimum(-1f);
                    return;
                }

                // The span is raised to at least 0.6 so a flat line still has room. Example: YMax
                // and YMin both 10 give v 0.6 and q 0.15, so the axis runs from 9.85 to 10.15. A
                // negative minimum is raised to 0.
                if (v < 0.6)
                    v = 0.6;
                if (v > 0) {
                    double q = v / 4.0;
                    axis.setAxisMaximum((float) (set.getYMax() + q));
                    double axisMin = set.getYMin() - q;
                    if (axisMin < 0) axisMin = 0f;
                    axis.setAxisMinimum((float) axisMin);
                }
            }
        } else {
            // A non-finite reading gets a fixed axis from 5 to 25 with 4 labels.
            axis.setLabelCount(4);
            axis.setAxisMaximum(25.0f);
            axis.setAxisMinimum(5.0f);
        }
    }

    /**
     * Inclusive check, so a value equal to either bound counts as in range. Any parse failure,
     * including null input, returns false, so text that is not a number is never flagged by this
     * method.
     */
    public final boolean isOutOfRange(String value, String minRange, String maxRange) {
        try {
            double dValue = Double.parseDouble(value);
            double minValue = Double.parseDouble(minRange);
            double maxValue = Double.parseDouble(maxRange);
            return !(dValue >= minValue && dValue <= maxValue);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Routes each item by its view type: 0 for text, 1 for chart, 2 for gauge. Any other type
     * leaves the holder unbound.
     */
    @Override
    public void convert(BaseViewHolder holder, NewDataStreamBean item) {
        switch (getItemViewType(getItemPosition(item))) {
            case 0:
                bindTextItem(holder, item);
                break;
            case 1:
                bindChartItem(holder, item);
                break;
            case 2:
                bindDashboardItem(holder, item);
                break;
        }
    }

    /**
     * Builds the line data set: filled, with no circles or value labels, and bound to the left
     * axis. The fill formatter reads the second left axis minimum at draw time, so the filled area
     * follows the bound that addChartEntry sets.
     */
    public final LineDataSet createDataSet(LineChart chart, String label) {
        LineDataSet set = new LineDataSet(null, label);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(getContext().getColor(R.color.color_btn_primary));
        set.setLineWidth(3f);
        set.setFillAlpha(20);
        set.setFillColor(getContext().getColor(R.color.color_btn_primary));
        set.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return chart.getAxisLeft2().getAxisMinimum();
            }
        });
        set.setValueTextColor(getContext().getColor(R.color.color_btn_primary));
        set.setValueTextSize(9f);
        set.setDrawValues(false);
        set.setDrawCircles(false);
        set.setDrawFilled(true);
        return set;
    }

    /**
     * Applies fixed styling on every bind. Drag and scale are off, the legend and description are
     * hidden, and X labels sit at the bottom in mm:ss. Only the left Y axis and the X axis are
     * enabled.
     */
    public final void initChart(LineChart lineChart) {
        lineChart.getDescription().setEnabled(false);
        lineChart.setTouchEnabled(true);

        lineChart.setDragEnabled(false);// 是否可以拖动
        lineChart.setScaleEnabled(false);// 是否可以缩放 x和y轴, 默认是true
        lineChart.setDrawGridBackground(false);// 是否绘制网格背景
        lineChart.setAutoScaleMinMaxEnabled(false); // 是否根据 Min,Max 自动为其选择最佳缩放/位置
        lineChart.setPinchZoom(true);// 设置x轴和y轴能否同时缩放,默认false
        lineChart.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.diagnose_card));// 图表背景色
        LineData data = new LineData();
        data.setValueTextColor(getContext().getColor(R.color.color_btn_primary));
        // Data is attached only when the chart has none, so points added earlier survive a rebind
        // of the same item.
        if (lineChart.getData() == null) {
            lineChart.setData(data);
        }

        lineChart.setExtraBottomOffset(20f);

        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);

        XAxis xAxis = lineChart.getXAxis(); // 得到x轴
        xAxis.setGranularity(1f);
        xAxis.setTextColor(-7829368); // 灰色
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // 让x轴的标值显示在图表的下方
        xAxis.setGridColor(getContext().getColor(R.color.color_4C4C4C));
        xAxis.setAxisLineColor(getContext().getColor(R.color.color_4C4C4C));
        xAxis.setValueFormatter((IAxisValueFormatter) (value, axis) -> formatTime(value, axis));

        lineChart.getAxisLeft2().setEnabled(false);
        lineChart.getAxisRight().setEnabled(false);
        lineChart.getAxisRight2().setEnabled(false);
        YAxis leftAxis = lineChart.getAxisLeft();  //得到左侧的y轴
        leftAxis.setEnabled(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(ContextCompat.getColor(getContext(), R.color.color_4C4C4C));
        leftAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        leftAxis.setAxisLineColor(ContextCompat.getColor(getContext(), R.color.color_4C4C4C));
        leftAxis.setDrawLabels(true);
    }


    /**
     * Appends size false flags without clearing the list, so calling it again adds size more.
     * bindChartItem reads the flag at each bound position once the list is non-empty, so the list
     * must reach every position.
     */
    public void setCount(int size) {
        for (int i = 0; i < size; i++) {
            checkedStates.add(false); // 初始化所有 item 为未选中状态
        }
    }

    /**
     * Shows text in a ClassicDialog with one confirm button and no click handler. setNameText uses
     * it to show a full name.
     */
    public final void showDialog(String value) {
        ClassicDialog classicDialog = new ClassicDialog(getContext(), 0.7f);
        classicDialog.setMessage(value);
        classicDialog.setRightButton(R.string.app_confirm, null);
        classicDialog.show();
    }

    /**
     * Sets every existing flag and rebinds all rows, so each chart row starts from an empty chart
     * on its next bind. No flags are added; with an empty list this only rebinds.
     */
    public void selectAll() {
        for (int i = 0; i < checkedStates.size(); i++) {
            checkedStates.set(i, true); // 将所有 item 设置为选中状态
        }
        notifyDataSetChanged(); // 更新列表
    }

    /**
     * Fills a chart row. It converts units as bindTextItem does and resets the chart when the row
     * now shows another stream or its flag is set. It then re-applies the styling, adds the
     * reading, and draws the labels and the range.
     */
    public final void bindChartItem(BaseViewHolder holder, NewDataStreamBean item) {
        ExpandTextView tvName = holder.getView(R.id.tv_name);
        TextView tvMaxValue = holder.getView(R.id.tv_value);
        TextView tvCurrentValue = holder.getView(R.id.tv_current_value);
        TextView tvRange = holder.getView(R.id.tv_range);
        ImageView ivWave = holder.getView(R.id.iv_wave);
        LineChart lineChart = holder.getView(R.id.line_chart);
        ImageView ivChart = holder.getView(R.id.iv_chart);

        try {
            String[] strings = UnitUtils.convertByPreference(unitMap, item.conversion_after_unit, item.conversion_after_value);
            if (TextUtils.isEmpty(item.conversion_after_min)) {
                item.setConversion_after_min("");
            } else {
                item.setConversion_after_min(UnitUtils.convertByPreference(unitMap, item.conversion_after_unit, item.conversion_after_min)[0]);
            }
            if (TextUtils.isEmpty(item.conversion_after_max)) {
                item.setConversion_after_max("");
            } else {
                item.setConversion_after_max(UnitUtils.convertByPreference(unitMap, item.conversion_after_unit, item.conversion_after_max)[0]);
            }
            if (TextUtils.isEmpty(item.reference)) {
                item.setReference("");
            } else {
                item.setReference(UnitUtils.convertByPreference(unitMap, item.conversion_after_unit, item.reference)[0]);
            }
            item.setConversion_after_value(strings[0]);
            item.setConversion_after_unit(strings[1]);
        } catch (Exception e) {
            item.setConversion_after_value(item.conversion_after_value);
            item.setConversion_after_unit(item.conversion_after_unit);
            item.setConversion_after_min(item.conversion_after_min);
            item.setConversion_after_max(item.conversion_after_max);
            item.setReference(item.reference);
        }


        int position = getItemPosition(item);
        // A recycled chart that showed another data stream starts from empty data.
        if (!Objects.equals(lineChart.getTag(), item.getName())) {
            lineChart.clear();
            lineChart.setTag(item.getName());
        }
        // Once the list is non-empty, it must hold a flag at this position. Both clears must run
        // before initChart, because initChart attaches a fresh LineData only to a chart without
        // data.
        if (checkedStates.size() > 0 && checkedStates.get(position)) {
            lineChart.clear(); // 清空折线图
            checkedStates.set(position, false); // 重置选中状态为 false
        }

        initChart(lineChart);

        // updateChart writes tvMaxValue itself; the lines after it overwrite that text with the
        // styled value.
        updateChart(item, lineChart, tvName, tvMaxValue);

        setNameText(tvName, item.getName());
        tvMaxValue.setText(item.getConversion_after_value());
        setValueText(tvMaxValue, item.getConversion_after_value(), item.getConversion_after_unit(), false);
        if (!TextUtils.isEmpty(item.getConversion_after_min()) && !TextUtils.isEmpty(item.getConversion_after_max())) {
            tvRange.setVisibility(View.VISIBLE);

            if (Utils.isNumeric(item.getConversion_after_min()) && Utils.isNumeric(item.getConversion_after_max())) {
                // Same window rule as bindTextItem. Here a non-numeric value is handled after the
                // check by turning the whole view's text color to the error color.
                if (item.progressMax == 100 && item.progressMin == 0) {
                    setRangeText(tvRange, item);
                    if (isOutOfRange(item.getConversion_after_value(), item.getConversion_after_min(), item.getConversion_after_max())) {
                        setValueText(tvMaxValue, item.getConversion_after_value(), item.getConversion_after_unit(), true);
                    }
                } else {
                    double min = Double.parseDouble(item.getConversion_after_min());
                    double max = Double.parseDouble(item.getConversion_after_max());
                    double range = max - min;
                    double step = range / 100.00;

                    double minValue = min + step * item.progressMin;
                    double maxValue = min + step * item.progressMax;
                    setRangeText(tvRange, item);
                    if (isOutOfRange(item.getConversion_after_value(), String.valueOf(minValue), String.valueOf(maxValue))) {
                        setValueText(tvMaxValue, item.getConversion_after_value(), item.getConversion_after_unit(), true);
                    }
                }
                if (!Utils.isNumeric(item.getConversion_after_value())) {//如果不是数字
                    tvMaxValue.setTextColor(getContext().getColor(R.color.color_error));
                }
            } else {
                tvRange.setText(item.getConversion_after_min() + " － " + item.getConversion_after_max());
            }
        } else {
            if (TextUtils.isEmpty(item.getConversion_after_min()) && TextUtils.isEmpty(item.getConversion_after_max())) {
                if (!TextUtils.isEmpty(item.getReference())) {
                    tvRange.setVisibility(View.VISIBLE);
                    tvRange.setText(item.getReference());
                } else {
                    tvRange.setVisibility(View.GONE);
                }
            } else {
                tvRange.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(item.getConversion_after_min())) {
                    tvRange.setText("<=" + item.getConversion_after_max());
                } else if (TextUtils.isEmpty(item.getConversion_after_max())) {
                    tvRange.setText(">=" + item.getConversion_after_min());
                }
            }
        }
        ivChart.setAlpha(1.0f);
    }

    /**
     * Fills a gauge row. It converts units and draws the name, value and range label as the chart
     * row does, then sets the gauge range from the bounds and points the needle at the value. A
     * NumberFormatException anywhere in the drawing block skips the remaining steps and sets the
     * gauge to 0.
     */
    public final void bindDashboardItem(BaseViewHolder holder, NewDataStreamBean item) {
        ExpandTextView tvName = holder.getView(R.id.tv_name);
        TextView tvCurrentValue = holder.getView(R.id.tv_value);
        TextView tvCurrentConVerseValue = holder.getView(R.id.tv_current_value);
        TextView tvRange = holder.getView(R.id.tv_range);
        ImageView ivWave = holder.getView(R.id.iv_wave);
        CircleDashboardView dashboardView = holder.getView(R.id.cd_gauge);

        try {
            String[] strings = UnitUtils.convertByPreference(unitMap, item.conversion_after_unit, item.conversion_after_value);
            if (TextUtils.isEmpty(item.conversion_after_min)) {
                item.setConversion_after_min("");
            } else {
                item.setConversion_after_min(UnitUtils.convertByPreference(unitMap, item.conversion_after_unit, item.conversion_after_min)[0]);
            }
            if (TextUtils.isEmpty(item.conversion_after_max)) {
                item.setConversion_after_max("");
            } else {
                item.setConversion_after_max(UnitUtils.convertByPreference(unitMap, item.conversion_after_unit, item.conversion_after_max)[0]);
            }
            if (TextUtils.isEmpty(item.reference)) {
                item.setReference("");
            } else {
                item.setReference(UnitUtils.convertByPreference(unitMap, item.conversion_after_unit, item.reference)[0]);
            }
            item.setConversion_after_value(strings[0]);
            item.setConversion_after_unit(strings[1]);
        } catch (Exception e) {
            item.setConversion_after_value(item.conversion_after_value);
            item.setConversion_after_unit(item.conversion_after_unit);
            item.setConversion_after_min(item.conversion_after_min);
            item.setConversion_after_max(item.conversion_after_max);
            item.setReference(item.reference);
        }

        try {
            setNameText(tvName, item.getName());
            tvName.setText(item.getName());
            tvCurrentValue.setText(item.getConversion_after_value());
            setValueText(tvCurrentValue, item.conversion_after_value, item.conversion_after_unit, false);

            if (!TextUtils.isEmpty(item.getConversion_after_min()) && !TextUtils.isEmpty(item.getConversion_after_max())) {
                tvRange.setVisibility(View.VISIBLE);

                if (Utils.isNumeric(item.getConversion_after_min()) && Utils.isNumeric(item.getConversion_after_max())) {
                    if (item.progressMax == 100 && item.progressMin == 0) {
                        setRangeText(tvRange, item);
                        if (isOutOfRange(item.getConversion_after_value(), item.getConversion_after_min(), item.getConversion_after_max())) {
                            setValueText(tvCurrentValue, item.getConversion_after_value(), item.getConversion_after_unit(), true);
                        }
                    } else {
                        double min = Double.parseDouble(item.getConversion_after_min());
                        double max = Double.parseDouble(item.getConversion_after_max());
                        double range = max - min;
                        double step = range / 100.00;

                        double minValue = min + step * item.progressMin;
                        double maxValue = min + step * item.progressMax;
                        setRangeText(tvRange, item);
                        if (isOutOfRange(item.getConversion_after_value(), String.valueOf(minValue), String.valueOf(maxValue))) {
                            setValueText(tvCurrentValue, item.getConversion_after_value(), item.getConversion_after_unit(), true);
                        }
                    }
                    if (!Utils.isNumeric(item.getConversion_after_value())) {//如果不是数字
                        tvCurrentValue.setTextColor(getContext().getColor(R.color.color_error));
                    }
                } else {
                    tvRange.setText(item.getConversion_after_min() + " － " + item.getConversion_after_max());
                }
            } else {
                if (TextUtils.isEmpty(item.getConversion_after_min()) && TextUtils.isEmpty(item.getConversion_after_max())) {
                    if (!TextUtils.isEmpty(item.getReference())) {
                        tvRange.setVisibility(View.VISIBLE);
                        tvRange.setText(item.getReference());
                    } else {
                        tvRange.setVisibility(View.GONE);
                    }
                } else {
                    tvRange.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(item.getConversion_after_min())) {
                        tvRange.setText("<=" + item.getConversion_after_max());
                    } else if (TextUtils.isEmpty(item.getConversion_after_max())) {
                        tvRange.setText(">=" + item.getConversion_after_min());
                    }
                }
            }

            // 仪表盘的量程，空值按 0 处理
            float endAngle = Float.parseFloat(TextUtils.isEmpty(item.getConversion_after_max()) ? "0" : item.getConversion_after_max());
            float startAngle = Float.parseFloat(TextUtils.isEmpty(item.getConversion_after_min()) ? "0" : item.getConversion_after_min());
            // Max is passed first and min second. A bound that fails to parse skips setSpeedRange and
            // lands in the catch.
            dashboardView.setSpeedRange(endAngle, startAngle);
            // The gauge unit label uses the converted unit.
            dashboardView.setMetricText(item.getConversion_after_unit());

            // An empty value points the needle at 0. The center text and the needle are always
            // given the same number.
            float numValue = Float.parseFloat(TextUtils.isEmpty(item.getConversion_after_value()) ? "0" : item.getConversion_after_value());
            dashboardView.setCenterSpeed(numValue);
            dashboardView.setSpeed(numValue, 0L, null);
        } catch (NumberFormatException e) {
            // Only number parse failures land here. The name and range labels may already be
            // partly drawn while the gauge shows 0.
            dashboardView.setCenterSpeed(0);
            dashboardView.setSpeed(0f, 0L, null);
        }
    }

    /**
     * Writes the value and unit as one string joined by a space. The value is drawn at 18sp in the
     * selected color, or in the error color when isColorLetter is true; the unit is drawn at 12sp
     * in the normal font color. Example: 12.5 and V give "12.5 V", with value spans over
     * characters 0 to 4 and unit spans over 5 to 6.
     */
    public final void setValueText(@NonNull TextView tv, String conversionAfterName, String conversionAfterUnit, boolean isColorLetter) {
        String value = conversionAfterName + " " + conversionAfterUnit;

        SpannableStringBuilder spannableString = new SpannableStringBuilder(value);
        int normalColor = getContext().getColor(R.color.font_color);
        int selectedColor = getContext().getColor(R.color.color_F9842E);
        int errorColor = getContext().getColor(R.color.color_error);
        int valueSize = ConvertUtils.sp2px(18f);
        int dataSize = ConvertUtils.sp2px(12f);
        ForegroundColorSpan colorSpanBlack = new ForegroundColorSpan(normalColor);
        ForegroundColorSpan colorSpanYellow = new ForegroundColorSpan(selectedColor);
        ForegroundColorSpan errorColorSpan = new ForegroundColorSpan(errorColor);
        AbsoluteSizeSpan spanValue = new AbsoluteSizeSpan(valueSize);
        AbsoluteSizeSpan spanData = new AbsoluteSizeSpan(dataSize);

        int startIndex = 0;
        int endIndex = startIndex + value.length();
        if (isColorLetter) {
            spannableString.setSpan(errorColorSpan, startIndex, startIndex + conversionAfterName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            spannableString.setSpan(colorSpanYellow, startIndex, startIndex + conversionAfterName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // The unit spans start one past the value, so the separating space is skipped; with an
        // empty unit they cover nothing.
        spannableString.setSpan(colorSpanBlack, startIndex + conversionAfterName.length() + 1, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); // 设置单位文字颜色
        spannableString.setSpan(spanValue, startIndex, startIndex + conversionAfterName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(spanData, startIndex + conversionAfterName.length() + 1, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); // 设置单位文字大小
        tv.setText(spannableString);
    }

    public final void setNameText(@NonNull ExpandTextView tv, String name) {
        try {
            // The available width is 90 percent of the screen width minus 30dp. ExpandTextView
            // cuts the name to two lines and appends the more string, whose callback opens the
            // full name through showDialog.
            int avaiWidth = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.9 - DensityUtil.dip2px(30));
            tv.initWidth(avaiWidth);
            tv.setMaxLines(2);
            tv.setAppendText(true);
            tv.setOpenString("..." + getContext().getString(R.string.upgrade_more));
            tv.setCloseText(name);
            tv.setCallBackListener(() -> showDialog(name));
        } catch (Exception e) {
            // Errors here are only printed, and the view keeps whatever state it had reached.
            e.printStackTrace();
        }
    }

    /**
     * Shows the window chosen by progressMin and progressMax in bound units. An end at 0 or 100
     * shows its raw bound text. A moved end is rounded, the minimum away from zero and the maximum
     * toward zero, to whole numbers when the window spans at least 10, otherwise to two decimals.
     * Example: min 0, max 200, progressMin 10 and progressMax 90 show 20 － 180. Any failure leaves
     * the label unchanged.
     */
    public void setRangeText(@NonNull TextView tvRange, NewDataStreamBean item) {
        try {
            double min = Double.parseDouble(item.conversion_after_min);
            double max = Double.parseDouble(item.conversion_after_max);


            double range = max - min;
            double step = range / 100.00;

            double minValue = min + step * item.progressMin;
            double maxValue = min + step * item.progressMax;

            String minNum = item.progressMin == 0 ? item.conversion_after_min : Math.abs(maxValue - minValue) >= 10 ? new BigDecimal(minValue).setScale(0, RoundingMode.UP).toString() : new BigDecimal(minValue).setScale(2, RoundingMode.UP).toString();
            String maxNum = item.progressMax == 100 ? item.conversion_after_max : Math.abs(maxValue - minValue) >= 10 ? new BigDecimal(maxValue).setScale(0, RoundingMode.DOWN).toString() : new BigDecimal(maxValue).setScale(2, RoundingMode.DOWN).toString();
            tvRange.setText(minNum + " － " + maxNum);
        } catch (Exception e) {

        }
    }

}
