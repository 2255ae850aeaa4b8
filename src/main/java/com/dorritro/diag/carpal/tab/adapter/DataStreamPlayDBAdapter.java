/*
 * Binds a list of live data-stream items to one of three row layouts (text, line chart, dashboard
 * gauge), chosen by each item's view type in convert. All three binders share the same value
 * styling (setValueText), reference-range text and out-of-range check (isOutOfRange), and the
 * collapsible name view (setupNameView). Chart rows keep their LineData across rebinds, so each
 * bind adds a point (or rebuilds from a seekbar map) instead of redrawing from scratch. During
 * playback a point is removed instead. itemFlags, filled by setCount and raised by markAllChecked,
 * tells bindChartItem to wipe a row's chart on its next bind.
 */
package com.dorritro.diag.carpal.tab.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.dorritro.ble.R;
import com.dorritro.commons.util.StringUtils;
import com.dorritro.commons.util.UnitUtils;
import com.dorritro.diag.carpal.tab.bean.NewDataStreamBean;
import com.dorritro.diag.carpal.utils.ScreenUtil;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.diagnose.core.widget.ClassicDialog;
import com.dorritro.diagnose.core.module.diagnose.livedata.LiveDataFragment;
import com.dorritro.diagnose.core.widget.ExpandTextView;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.framework.widget.dashboard.CircleDashboardView;
import com.dorritro.lms.sdk.xutils.common.util.DensityUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Item data comes from NewDataStreamBean, and the view type picks layout and binder; the chart
 * state lives inside each recycled LineChart view rather than in the adapter.
 */
public class DataStreamPlayDBAdapter extends BaseMultiItemQuickAdapter<NewDataStreamBean, BaseViewHolder> {

    // 每项对应一个标记，为 true 时下次绑定会清空该项图表
    public List itemFlags = new ArrayList();

    /**
     * Registers view types 0, 1 and 2, which convert maps to bindTextItem, bindChartItem and
     * bindDashboardItem; an item with any other type is left unbound.
     */
    public DataStreamPlayDBAdapter(List<NewDataStreamBean> data) {
        super(data);
        addItemType(0, R.layout.adapter_bi_text_item);
        addItemType(1, R.layout.adapter_bi_chart_item);
        addItemType(2, R.layout.adapter_bi_dashboard_item);
    }

    @Override
    public void convert(BaseViewHolder helper, NewDataStreamBean item) {
        // The type is looked up through the item's position, so the item has to be present in the
        // adapter's data list when it is bound.
        switch (getItemViewType(getItemPosition(item))) {
            case 0:
                bindTextItem(helper, item);
                break;
            case 1:
                bindChartItem(helper, item);
                break;
            case 2:
                bindDashboardItem(helper, item);
                break;
        }
    }

    /**
     * The reference text follows three cases: both bounds given, neither given (fall back to
     * getReference or hide), or only one given ("<=max" or ">=min").
     */
    private void bindTextItem(BaseViewHolder holder, NewDataStreamBean item) {
        ExpandTextView tvName = holder.getView(R.id.tv_name);
        AppCompatTextView tvValue = holder.getView(R.id.tv_value);
        AppCompatTextView chartRefer = holder.getView(R.id.tvChartRefer);
        ImageView alarmIcon = holder.getView(R.id.iv_alarm_icon);

        alarmIcon.setVisibility(View.GONE);
        setupNameView(tvName, item.getName());
        setValueText(tvValue, item.getConversion_after_value(), item.getConversion_after_unit(),false);

        // Both bounds present: numeric bounds drive the range text and the abnormal styling, while
        // non-numeric bounds are only shown as "min － max".
        if (!TextUtils.isEmpty(item.getConversion_after_min()) && !TextUtils.isEmpty(item.getConversion_after_max())) {
            chartRefer.setVisibility(View.VISIBLE);
            if (Utils.isNumeric(item.getConversion_after_min()) && Utils.isNumeric(item.getConversion_after_max())) {
                // A value that is not a number, set against numeric bounds, is always styled as
                // abnormal, because isOutOfRange can never flag it.
                if (!Utils.isNumeric(item.getConversion_after_value())){
                    setValueText(tvValue, item.getConversion_after_value(), item.getConversion_after_unit(),true);
                }
                // progressMin 0 and progressMax 100 mean the full range, so the raw bound strings
                // are shown unchanged and compared directly.
                if (item.progressMax == 100 && item.progressMin == 0) {
                    chartRefer.setText(item.getConversion_after_min() + " － " + item.getConversion_after_max());
                    if (isOutOfRange(item.getConversion_after_value(), item.getConversion_after_min(), item.getConversion_after_max())) {
                        setValueText(tvValue, item.getConversion_after_value(), item.getConversion_after_unit(), true);
                    }
                } else {
                    // min here holds the span max − min, and the progress values pick percentages
                    // of it. For example, bounds 10 and 50 with progressMin 20 and progressMax 80
                    // give a span of 40 and a step of 0.4. The range becomes 18.00 to 42.00, so a
                    // value of 45 is styled abnormal.
                    double min = Double.parseDouble(item.getConversion_after_max()) - Double.parseDouble(item.getConversion_after_min());
                    double per = min / 100;
                    double minValue = Double.parseDouble(item.getConversion_after_min()) + per * item.progressMin;
                    double maxValue = Double.parseDouble(item.getConversion_after_min()) + per * item.progressMax;
                    chartRefer.setText(String.format("%.2f",minValue) + " － " + String.format("%.2f",maxValue));
                    // The check uses the unrounded doubles, not the two-decimal text shown to the
                    // user.
                    if (isOutOfRange(item.getConversion_after_value(), String.valueOf(minValue), String.valueOf(maxValue))) {
                        setValueText(tvValue, item.getConversion_after_value(), item.getConversion_after_unit(), true);
                    }
                }
            } else {
                chartRefer.setText(item.getConversion_after_min() + " － " + item.getConversion_after_max());
            }
        } else if (TextUtils.isEmpty(item.getConversion_after_min()) && TextUtils.isEmpty(item.getConversion_after_max())) {
            if (!TextUtils.isEmpty(item.getReference())) {
                chartRefer.setVisibility(View.VISIBLE);
                chartRefer.setText(item.getReference());
            } else {
                chartRefer.setVisibility(View.GONE);
            }
        } else {
            // Exactly one bound is set here, and the missing side becomes an open-ended limit.
            chartRefer.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.getConversion_after_min())) {
                chartRefer.setText("<=" + item.getConversion_after_max());
            } else if (TextUtils.isEmpty(item.getConversion_after_max())) {
                chartRefer.setText(">=" + item.getConversion_after_min());
            }
        }
    }

    /**
     * Same reference-range logic as the text row, followed by driving the gauge. Any
     * NumberFormatException thrown in the block, for example from a non-numeric bound reaching
     * setSpeedRange, resets the gauge to 0.
     */
    private void bindDashboardItem(BaseViewHolder holder, NewDataStreamBean item) {
        ExpandTextView tv_name = holder.getView(R.id.tv_name);
        TextView tvValue = holder.getView(R.id.tv_value);
        TextView tvUnit = holder.getView(R.id.tv_unit);
        TextView chartRefer = holder.getView(R.id.tvChartRefer);
        ImageView alarmIcon = holder.getView(R.id.iv_alarm_icon);
        CircleDashboardView speedometer = holder.getView(R.id.view_speedometer);

        alarmIcon.setVisibility(View.GONE);
        try {
            setupNameView(tv_name, item.getName());
            tv_name.setText(item.getName());
            tvValue.setText(item.getConversion_after_value());
            setValueText(tvValue,item.conversion_after_value, item.conversion_after_unit,false);

            if (!TextUtils.isEmpty(item.getConversion_after_min()) && !TextUtils.isEmpty(item.getConversion_after_max())) {
                chartRefer.setVisibility(View.VISIBLE);
                if (Utils.isNumeric(item.getConversion_after_min()) && Utils.isNumeric(item.getConversion_after_max())) {
                    if (item.progressMax == 100 && item.progressMin == 0) {
                        chartRefer.setText(item.getConversion_after_min() + " － " + item.getConversion_after_max());
                        if (isOutOfRange(item.getConversion_after_value(), item.getConversion_after_min(), item.getConversion_after_max())) {
                            setValueText(tvValue, item.getConversion_after_value(), item.getConversion_after_unit(), true);
                        }
                    } else {
                        double min = Double.parseDouble(item.getConversion_after_max()) - Double.parseDouble(item.getConversion_after_min());
                        double per = min / 100;
                        double minValue = Double.parseDouble(item.getConversion_after_min()) + per * item.progressMin;
                        double maxValue = Double.parseDouble(item.getConversion_after_min()) + per * item.progressMax;
                        chartRefer.setText(String.format("%.2f", minValue) + " － " + String.format("%.2f", maxValue));
                        if (isOutOfRange(item.getConversion_after_value(), String.valueOf(minValue), String.valueOf(maxValue))) {
                            setValueText(tvValue, item.getConversion_after_value(), item.getConversion_after_unit(), true);
                        }
                    }
                    // After the range checks, a non-numeric value gets the error color on top of
                    // whatever span colors setValueText applied.
                    if (!Utils.isNumeric(item.getConversion_after_value())){
                        tvValue.setTextColor(getContext().getColor(R.color.color_error));
                    }
                } else {
                    chartRefer.setText(item.getConversion_after_min() + " － " + item.getConversion_after_max());
                }
            } else if (TextUtils.isEmpty(item.getConversion_after_min()) && TextUtils.isEmpty(item.getConversion_after_max())) {
                if (!TextUtils.isEmpty(item.getReference())) {
                    chartRefer.setVisibility(View.VISIBLE);
                    chartRefer.setText(item.getReference());
                } else {
                    chartRefer.setVisibility(View.GONE);
                }
            } else {
                chartRefer.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(item.getConversion_after_min())) {
                    chartRefer.setText("<=" + item.getConversion_after_max());
                } else if (TextUtils.isEmpty(item.getConversion_after_max())) {
                    chartRefer.setText(">=" + item.getConversion_after_min());
                }
            }

            // Arguments are passed max first, then min, and an empty bound becomes "0".
            speedometer.setSpeedRange(Float.parseFloat(TextUtils.isEmpty(item.getConversion_after_max()) ? "0" : item.getConversion_after_max()),
                    Float.parseFloat(TextUtils.isEmpty(item.getConversion_after_min()) ? "0" : item.getConversion_after_min()));
            speedometer.setMetricText(item.getConversion_after_unit());
            // An empty value is drawn as 0 on the gauge. A non-numeric one throws and falls into
            // the catch below, which also sets 0.
            String string = TextUtils.isEmpty(item.getConversion_after_value()) ? "0" : item.getConversion_after_value();
            speedometer.setCenterSpeed(Float.parseFloat(string));
            speedometer.setSpeed(Float.parseFloat(string), 0L, null);
        } catch (NumberFormatException e) {
            speedometer.setCenterSpeed(0);
            speedometer.setSpeed(0f, 0L, null);
        }
    }

    // 设置数值与单位的文本样式，超出范围时使用另一种颜色
    private void setValueText(TextView tvValue, String conversion, String unit, boolean isAbnormal) {
        // The text is "value unit". The value part runs from 0 to conversion.length(), and the
        // unit part starts one character later, after the space. With "12.5" and "V", for example,
        // 0–4 is the value and 5–6 the unit.
        String text = conversion + " " + unit;
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(conversion + " " + unit);

        ForegroundColorSpan colorNormal = new ForegroundColorSpan(getContext().getColor(R.color.font_color));
        ForegroundColorSpan colorHigh0Ob;
        ForegroundColorSpan colorLow0Ob;

        // Picks the pair of value colors by DiagnoseTool.isSecondOemObd(); the unit color is
        // font_color in both cases.
        if (DiagnoseTool.isSecondOemObd()){
            colorHigh0Ob = new ForegroundColorSpan(getContext().getColor(R.color.rhinovy_high_0b0b0b));
            colorLow0Ob = new ForegroundColorSpan(getContext().getColor(R.color.rhinovy_low_0064cf));
        }else {
            colorHigh0Ob = new ForegroundColorSpan(getContext().getColor(R.color.btn_red));
            colorLow0Ob = new ForegroundColorSpan(getContext().getColor(R.color.live_data_low_value));
        }

        AbsoluteSizeSpan textSizeNum = new AbsoluteSizeSpan(ConvertUtils.sp2px(18));
        AbsoluteSizeSpan textSizeUnit = new AbsoluteSizeSpan(ConvertUtils.sp2px(12));

        // Abnormal values get the colorLow0Ob span and normal ones get colorHigh0Ob; only the
        // value characters are tinted.
        if (isAbnormal){
            spannableBuilder.setSpan(colorLow0Ob,0,conversion.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }else{
            spannableBuilder.setSpan(colorHigh0Ob,0,conversion.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        // When unit is empty, start and end are equal, so these unit spans cover nothing.
        spannableBuilder.setSpan(colorNormal,conversion.length()+1,text.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableBuilder.setSpan(textSizeNum,0,conversion.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableBuilder.setSpan(textSizeUnit,conversion.length()+1,text.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        tvValue.setText(spannableBuilder);
    }

    /**
     * Sets the name to collapse to two lines with an appended "more" string. The width is 90% of
     * the screen minus 30dp; for example, a 1080-pixel screen where 30dp is 90 pixels gives 882.
     * Exceptions are printed and swallowed, so the row still binds if the name view cannot be set
     * up.
     */
    private void setupNameView(ExpandTextView tvName, String name) {
        try {
            int max = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.9 - DensityUtil.dip2px(30));
            tvName.initWidth(max);
            tvName.setMaxLines(2);
            tvName.setAppendText(true);
            tvName.setOpenString(getContext().getString(R.string.upgrade_more));
            tvName.setCloseText(name);
            // Tapping the expand text shows the full name in a dialog, instead of expanding the
            // row in place.
            tvName.setCallBackListener(() -> showDialog(name));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * TIME_GAP is used as the drag offset and as the space left after the newest x when the view
     * is moved to the end.
     */
    private static final float TIME_GAP = 1f;
    /**
     * VISIBLE_SECONDS is the x-axis width of the chart window, in seconds as labelled by the x
     * formatter.
     */
    private static final float VISIBLE_SECONDS = 30f;
    public int unitType = 0;
    public HashMap unitMap = UnitUtils.getUnitMap();
    public HashMap primaryUnitMap = UnitUtils.buildUnitMap(0);
    public HashMap secondaryUnitMap = UnitUtils.buildUnitMap(1);

    /**
     * Styles the chart on every bind. It only sets an empty LineData when the chart has none, so
     * points collected by earlier binds survive.
     */
    private void setupChart(LineChart chart) {

        // 隐藏描述
        chart.getDescription().setEnabled(false);

        // 允许触摸手势但是禁止拖动和缩放
        chart.setTouchEnabled(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setAutoScaleMinMaxEnabled(true);

        // 如果禁用，轴的比例可以独立处理图表的手势。
        chart.setPinchZoom(true);

        // 背景设置
        chart.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.diagnose_card));

        // 添加空数据
        LineData data = new LineData();// 如果未设置数据，则无法显示图表
        data.setValueTextColor(getContext().getColor(R.color.color_main));
        LineData lineData = chart.getData();
        // After chart.clear() in bindChartItem the data is null, so this is where a wiped chart
        // gets a fresh, empty LineData for updateChartData to fill.
        if (lineData == null) {
            chart.setData(data);
        }
        chart.setDragOffsetX(TIME_GAP);
        chart.setExtraBottomOffset(20f);//底部额外偏移
        chart.getLegend().setEnabled(false);// 不显示图例

        XAxis xAxis = chart.getXAxis();// X轴设置
        xAxis.setTextColor(Color.GRAY);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // X轴位于底部
        xAxis.setGridColor(getContext().getColor(R.color.chart_axis_text));
        xAxis.setAxisLineColor(getContext().getColor(R.color.chart_axis_text));

        chart.getAxisLeft2().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.getAxisRight2().setEnabled(false);

        YAxis leftAxis = chart.getAxisLeft(); // 左侧Y轴设置
        leftAxis.setEnabled(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(ContextCompat.getColor(getContext(),R.color.chart_axis_text));
        leftAxis.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
        leftAxis.setAxisLineColor(ContextCompat.getColor(getContext(),R.color.chart_axis_text));
        leftAxis.setDrawLabels(true);
    }

    /**
     * One-button dialog showing the full item name; the confirm button has no listener of its own.
     */
    private void showDialog(String message){
        ClassicDialog dialog = new ClassicDialog(getContext());
        dialog.setMessage(message);
        dialog.setRightButton(R.string.app_confirm, null);
        dialog.show();
    }
    /**
     * Number of decimals kept on left-axis labels when the axis maximum is 10000 or below.
     */
    private static final int DECIMAL_DIGITS = 3;

    /**
     * Order matters: the chart is cleared (by tag or by flag) before setupChart, so setupChart can
     * install empty data, and bindChart then appends the current point to that data.
     */
    private void bindChartItem(BaseViewHolder holder, NewDataStreamBean item) {
        ExpandTextView tvName = holder.getView(R.id.tv_name);
        TextView tvUnit = holder.getView(R.id.tv_unit);
        TextView tvChartRefer = holder.getView(R.id.tvChartRefer);
        TextView tvValue = holder.getView(R.id.tv_value);
        ImageView alarmIcon = holder.getView(R.id.iv_alarm_icon);
        LineChart chart = holder.getView(R.id.chart);
        ImageView isZoom = holder.getView(R.id.iv_full_screen);
        alarmIcon.setVisibility(View.GONE);
        // This position indexes itemFlags, so that list must have an entry for every chart
        // position whenever it is non-empty.
        int itemPosition = getItemPosition(item);
        // A recycled chart that showed another data stream starts from empty data.
        if (!Objects.equals(chart.getTag(), item.getName())) {
            chart.clear();
            chart.setTag(item.getName());
        }
        // A raised flag clears the chart once and is reset to false, so the following binds keep
        // adding points again.
        if (itemFlags.size() > 0 && (boolean) itemFlags.get(itemPosition)) {
            chart.clear();
            itemFlags.set(itemPosition, false);
        }
        setupChart(chart);
        // The series is updated before the text is set, so the chart shows the new point even if
        // the value styling below changes.
        bindChart(item, chart, tvName, tvValue);
        setupNameView(tvName, item.getName());
        tvValue.setText(item.getConversion_after_value());
        setValueText(tvValue,item.getConversion_after_value(), item.getConversion_after_unit(),false);
        if (!TextUtils.isEmpty(item.getConversion_after_min()) && !TextUtils.isEmpty(item.getConversion_after_max())) {
            tvChartRefer.setVisibility(View.VISIBLE);
            if (Utils.isNumeric(item.getConversion_after_min()) && Utils.isNumeric(item.getConversion_after_max())) {
                if (item.progressMax == 100 && item.progressMin == 0) {
                    tvChartRefer.setText(item.getConversion_after_min() + " － " + item.getConversion_after_max());
                    if (isOutOfRange(item.getConversion_after_value(), item.getConversion_after_min(), item.getConversion_after_max())) {
                        setValueText(tvValue, item.getConversion_after_value(), item.getConversion_after_unit(), true);
                    }
                } else {
                    double min = Double.parseDouble(item.getConversion_after_max()) - Double.parseDouble(item.getConversion_after_min());
                    double per = min / 100;
                    double minValue = Double.parseDouble(item.getConversion_after_min()) + per * item.progressMin;
                    double maxValue = Double.parseDouble(item.getConversion_after_min()) + per * item.progressMax;
                    tvChartRefer.setText(String.format("%.2f", minValue) + " － " + String.format("%.2f", maxValue));
                    if (isOutOfRange(item.getConversion_after_value(), String.valueOf(minValue), String.valueOf(maxValue))) {
                        setValueText(tvValue, item.getConversion_after_value(), item.getConversion_after_unit(), true);
                    }
                }
                // A non-numeric value is colored red_text here, while the dashboard row uses
                // color_error.
                if (!Utils.isNumeric(item.getConversion_after_value())){
                    tvValue.setTextColor(getContext().getColor(R.color.red_text));
                }
            } else {
                tvChartRefer.setText(item.getConversion_after_min() + " － " + item.getConversion_after_max());
            }
        } else if (TextUtils.isEmpty(item.getConversion_after_min()) && TextUtils.isEmpty(item.getConversion_after_max())) {
            if (!TextUtils.isEmpty(item.getReference())) {
                tvChartRefer.setVisibility(View.VISIBLE);
                tvChartRefer.setText(item.getReference());
            } else {
                tvChartRefer.setVisibility(View.GONE);
            }
        } else {
            tvChartRefer.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.getConversion_after_min())) {
                tvChartRefer.setText("<=" + item.getConversion_after_max());
            } else if (TextUtils.isEmpty(item.getConversion_after_max())) {
                tvChartRefer.setText(">=" + item.getConversion_after_min());
            }
        }

        // The full-screen icon is reset to fully opaque on every bind.
        isZoom.setAlpha(1f);

    }

    /**
     * Only checks for a dot; any string containing "." counts as having a decimal.
     */
    public boolean hasDecimal(String s) {
        return s.contains(".");
    }

    /**
     * Bounds are inclusive, so with 10 and 50 a value of 50 is in range. Any value or bound that
     * fails to parse returns false, so non-numeric data is never flagged here.
     */
    private boolean isOutOfRange(String value, String min, String max) {
        try {
            double dValue = Double.parseDouble(value);
            double dMin = Double.parseDouble(min);
            double dMax = Double.parseDouble(max);
            return !(dValue >= dMin && dValue <= dMax);
        }catch (Exception e){
            return false;
        }

    }

    /**
     * In playback with frame play it first removes the newest point; otherwise, in live mode, it
     * appends one through updateChartData. Both paths also set the axis label formatters, which
     * depend on whether the current value parses.
     */
    private void bindChart(NewDataStreamBean item, LineChart chart, TextView text, TextView value) {
        boolean isBackPlay = item.isBackPlay;

        if (isBackPlay&&item.isCanFramePlay) {

            // Only acts when the first data set exists and holds entries, so an empty chart is
            // left untouched.
            if (chart.getData()!=null
                 && ((LineData) chart.getData()).getDataSetByIndex(0) != null
                    && ((ILineDataSet) ((LineData) chart.getData()).getDataSetByIndex(0)).getEntryCount() > 0){

                ILineDataSet set = ((LineData) chart.getData()).getDataSetByIndex(0);
                int entryCount = set.getEntryCount();

                // If the view has scrolled past 60, the last point is dropped and the window
                // shifts left by one unit, clamped at 0. For example, a lowest visible x of 45
                // moves to 44, and 0.5 moves to 0.
                if (chart.getHighestVisibleX() > 60f) {
                    float currentViewportMinX = chart.getLowestVisibleX();

                    // 移除最后一个 Entry 并更新 DataSet
                    if (set.removeLast()) {
                        ((LineData) chart.getData()).notifyDataChanged();
                        chart.notifyDataSetChanged();

                        // 更新图表视图
                        float newViewportMinX = currentViewportMinX - 1.0f;
                        if (newViewportMinX <= 0f){
                            chart.moveViewTo(0,0,YAxis.AxisDependency.LEFT);
                        }
                        else {
                            chart.moveViewToX(newViewportMinX);
                        }
                        // 重绘图表
                        chart.invalidate();
                    }
                } else {
                    // Within the first 60 units the last point is dropped and the window is reset
                    // to span 0–60.
                    if (entryCount > 0) {
                        set.removeLast();
                        ((LineData) chart.getData()).notifyDataChanged();
                        chart.notifyDataSetChanged();

                        // 重置视图范围
                        chart.setVisibleXRange(0, 60);
                        chart.invalidate();
                    }
                }
            }
        }

        // A value that fails to parse leaves conversionValue at 0 and marks the item as text,
        // which switches the Y labels to map lookup.
        float conversionValue = 0;
        boolean canConvert = true;
        try {
            conversionValue = Float.parseFloat(item.getConversion_after_value());
        }catch (NumberFormatException e){
            canConvert = false;
        }
        // parsed is a final copy of canConvert, so the anonymous formatter can capture it.
        boolean parsed = canConvert;
        chart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String processedValue;
                if(!parsed){
                    // 非数值数据：用替换表把刻度值映射回文字
                    processedValue = "";
                    boolean falg = false;
                    // Text values are plotted at integer codes from
                    // LiveDataFragment.replaceValueMap, and a tick within 1.0 of a code shows that
                    // code's key. If no code is close, the label stays empty.
                    Iterator iterator = LiveDataFragment.replaceValueMap.entrySet().iterator();
                    while (iterator.hasNext()){
                        Map.Entry entry = (Map.Entry) iterator.next();
                        if (Math.abs((Integer) entry.getValue()-value) < 1.0f){
                            processedValue = (String) entry.getKey();

                            falg = true;
                            break;
                        }
                    }
                    if(!falg){
                        processedValue = "";
                    }
                }else{

                    // Large axes show whole numbers rounded half up; for example, 12345.6 becomes
                    // 12346.
                    if (chart.getAxisLeft().mAxisMaximum > 10000) {
                        processedValue = String.valueOf((int)(value + 0.5f));
                    } else {
                        // Smaller axes keep at most three decimals, rounded half up, after
                        // StringUtils.trimTrailingZeros; for example, 1.23456 becomes 1.235.
                        String valueStr = StringUtils.trimTrailingZeros(String.valueOf(value));
                        if (hasDecimal(valueStr)) {
                            BigDecimal bigDecimal = new BigDecimal(valueStr);
                            BigDecimal roundedValue = bigDecimal.setScale(DECIMAL_DIGITS, RoundingMode.HALF_UP);
                            processedValue = roundedValue.toString();
                        } else {
                            processedValue = valueStr;
                        }
                    }
                }

                // A numeric label that is not a valid BigDecimal literal comes back as an empty
                // string. Text keys taken from the map are kept as they are.
                try {
                    if (parsed) new BigDecimal(processedValue).toString();
                }catch (Exception e){
                    return "";
                }
                if(TextUtils.isEmpty(processedValue)){
                    processedValue = "";
                }

                return processedValue;
            }
        });
        // Every bind installs a new formatter, and it labels x values as minutes and seconds.
        chart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Format seconds as mm:ss
                int minutes = (int) (value % (60 * 60)/60);
                int seconds = (int) (value % 60);
                return String.format("%s:%s", String.format("%02d", minutes), String.format("%02d", seconds));
            }
        });
        value.setText(item.getConversion_after_value());
        // Live mode appends only when isUseValues or isCanFramePlay is set; both calls are
        // identical, and isUseValues decides inside updateChartData whether to rebuild or append.
        if (!item.isBackPlay){
            if (item.isUseValues){
                updateChartData(chart, item.getName(), conversionValue,0, item.isUseValues(), item.getValues_seekbar(), item.currentTime);
            }else if(item.isCanFramePlay){
                updateChartData(chart, item.getName(), conversionValue,0, item.isUseValues(), item.getValues_seekbar(), item.currentTime);
            }
        }
    }

    /**
     * Has three modes: rebuild the whole series from valuesSeekbar, start a new series at x 0, or
     * append a point at time. In each mode the window is then fixed to VISIBLE_SECONDS wide and
     * moved to the newest x plus TIME_GAP, and the Y axis is padded around the data.
     */
    public final void updateChartData(LineChart chart, String LineType, float conversionValue, int index, boolean isDefaultValue,LinkedHashMap valuesSeekbar,Float time) {
        LineData data = chart.getData();
        // Rebuild mode clears all data sets and adds one new set from the map. Map keys are times
        // and values are numeric strings, and the entries are added in the map's iteration order.
        if (isDefaultValue) {
            List<Entry> chartData = new ArrayList<>();

            data.clearValues();//先把原本的数据清掉
            for (Map.Entry entry : ((HashMap<Float, String>) valuesSeekbar).entrySet()) {

                float value;
                float seekProgressValue = 0;
                try {
                    // A value that does not parse is plotted as 0, not skipped, so the series
                    // keeps one point per map entry.
                    seekProgressValue = Float.parseFloat((String) entry.getValue());
                }catch (NumberFormatException e){
                    // 解析失败时保持为0
                }

                // Times are rounded to two decimals half up; for example, 12.3456 becomes 12.35.
                value = new BigDecimal((Float) entry.getKey()).setScale(2, RoundingMode.HALF_UP).floatValue();

                chartData.add(new Entry(value,seekProgressValue));
            }

            data.addDataSet(createDataSet(chart, LineType, chartData));
            chart.setData(data);

        } else if (((ILineDataSet) data.getDataSetByIndex(index)) == null) {
            // When the set at index is missing, an empty set is added and the first point goes at
            // x 0, whatever the time is.
            data.addDataSet(createDataSet(chart, LineType, null));
            data.addEntryAtX(new Entry(0, conversionValue), index, 30);
        } else {
            float value;
            // Appended points use the time rounded to two decimals as x, so time must be non-null
            // in this branch.
            value = new BigDecimal(time).setScale(2, RoundingMode.HALF_UP).floatValue();
            data.addEntryAtX(new Entry(value, conversionValue), index, 30);
        }

        chart.notifyDataSetChanged();
        chart.setVisibleXRangeMaximum(VISIBLE_SECONDS);
        chart.setVisibleXRange(0, VISIBLE_SECONDS);
        // Moving to xMax plus TIME_GAP keeps the newest point in view with a one-unit margin after
        // it.
        chart.moveViewToX(data.getXMax() + TIME_GAP);

        // new BigDecimal(float) throws only for NaN or infinity, so only those values fall into
        // the fixed 5–25 axis below.
        boolean validNumber = true;
        try {
            String number = new BigDecimal(conversionValue).toString();
        }catch (Exception e){
            validNumber = false;
        }

        AxisBase leftAxis = chart.getAxisLeft();

        if (validNumber) {

            // Padding comes from the first data set's Y range, not from the single value just
            // added.
            if(chart.getLineData().getDataSets().size() > 0){
                IDataSet set = (IDataSet)chart.getLineData().getDataSets().get(0);
                double scale = set.getYMax() - set.getYMin();
                // An all-zero series gets a fixed −1 to 1 axis, and the method returns there,
                // before the invalidate at the end.
                if( set.getYMax() == 0 && set.getYMin() == 0){
                    leftAxis.setAxisMaximum(1);
                    leftAxis.setAxisMinimum(-1);
                    return;
                }
                // Spans under 0.6 get 0.5 padding, and larger spans get a quarter of the span. For
                // example, Y from 10 to 30 gives an axis of 5 to 35, and Y from 1 to 1.2 gives 0.5
                // to 1.7.
                if (scale < 0.6){
                    scale = 0.5;
                }else {
                    scale /=4;
                }
                leftAxis.setAxisMaximum((float) (set.getYMax()+scale));
                leftAxis.setAxisMinimum((float) (set.getYMin()-scale));
            }

        }else {
            leftAxis.setAxisMaximum(25);
            leftAxis.setAxisMinimum(5);
        }

        chart.invalidate();
    }

    /**
     * Builds the single left-axis line set used by every chart row: linear, filled, with no point
     * circles or value labels. A null or empty list produces a set built from null.
     */
    public final LineDataSet createDataSet(LineChart chart, String LineType, List<Entry> chartData) {

        List<Entry> data = chartData != null ? chartData : new ArrayList<>();
        LineDataSet set;
        if (!data.isEmpty()) {
            set = new LineDataSet(data, LineType);
        } else {
            set = new LineDataSet(null, LineType);
        }
        set.setMode(LineDataSet.Mode.LINEAR);
        // 设置坐标轴、线条颜色和填充颜色
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(getContext().getColor(R.color.color_main));
        set.setLineWidth(1.5f);
        set.setFillAlpha(20);
        set.setFillColor(getContext().getColor(R.color.color_main));
        // 填充位置
        set.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                // The fill reaches down to the axis minimum, so it follows the padded minimum set
                // in updateChartData.
                return dataProvider.getAxis(dataSet.getAxisDependency()).getAxisMinimum();
            }
        });
        set.setValueTextColor(getContext().getColor(R.color.color_main));

        set.setValueTextSize(9.0f);

        set.setDrawValues(false);
        set.setDrawCircles(false);
        set.setDrawFilled(true);


        return set;
    }

    /**
     * Appends count false flags, one per chart position; calling it again adds more entries
     * instead of resetting the list.
     */
    public void setCount(int count) {
        for (int i = 0; i < count; i++) {
            this.itemFlags.add(false);
        }
    }

    /**
     * Raises every flag and rebinds all rows, so every chart row clears its chart on its next
     * bind.
     */
    public void markAllChecked() {
        for (int i = 0; i < itemFlags.size(); i++) {
            itemFlags.set(i, true);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the unit map and unit type together; the maps built at construction are left as
     * they are.
     */
    public void setUnitMap(int unitType, HashMap map) {
        this.unitMap = map;
        this.unitType = unitType;
    }

}
