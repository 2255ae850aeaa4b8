/*
 * Binds a list of live-data readings to a RecyclerView in three row styles, chosen per item by its
 * type field: plain text, a scrolling line chart, or a circular dashboard. refreshData feeds in
 * new readings. When the incoming list has the same items in the same order, at most eight rows
 * from the first visible position are swapped and rebound with a payload; otherwise the whole list
 * is replaced. Each bind formats the value and unit with spans, derives the limit text from min,
 * max and the progress percentages, and colors the value red when it falls outside those limits.
 * Chart binds append one point and rescale the left axis around the data, and taps on detail
 * icons, the single-chart button or chart points post a LiveDataSwitch on the default EventBus
 * carrying the item's index and a mode.
 */
package com.dorritro.diagnose.core.module.diagnose.livedata.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.StringUtils;
import com.dorritro.diagnose.core.module.diagnose.livedata.LiveDataFragment;
import com.dorritro.diagnose.core.module.diagnose.livedata.bean.LiveDataDao;
import com.dorritro.diagnose.core.utils.CoreUtils;
import com.dorritro.diagnose.core.utils.DiagnoseUtil;
import com.dorritro.diagnose.core.utils.ScreenUtil;
import com.dorritro.diagnose.core.widget.ClassicDialog;
import com.dorritro.diagnose.core.widget.ExpandTextView;
import com.dorritro.diagnose.view.R;
import com.dorritro.framework.ListUtils;
import com.dorritro.framework.widget.dashboard.CircleDashboardView;
import com.dorritro.lms.sdk.xutils.common.util.DensityUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Raw RecyclerView.Adapter over untyped lists, so every read casts the elements to LiveDataDao;
 * any other element type fails with a ClassCastException when read.
 */
public class LiveDataTxtAdapter extends RecyclerView.Adapter {
    /**
     * Supplies colors, strings and the screen width for every bind; the color fields that hold
     * resource ids are resolved through it.
     */
    public Context context;
    public Activity activity;

    /**
     * accentColor, chartBackgroundColor, xAxisTextColor and yAxisTextColor hold ARGB values and
     * are used as they are. Every other color field holds a resource id and goes through
     * context.getColor, so a value of one kind must not be stored in a field of the other kind.
     */
    public int accentColor;
    public int labelColor;
    public int valueColor;
    public int alertColor;
    public int chartLineColor;
    public int circleColor;
    public int highlightColor;
    public int chartBackgroundColor;
    public int legendColor;
    public int xAxisTextColor;
    public int xAxisGridColor;
    public int xAxisLineColor;
    public int yAxisTextColor;
    public int yAxisGridColor;
    public int yAxisLineColor;

    /**
     * Rows actually shown: getItemCount and every bind read from it. refreshData either fills it
     * with the elements of dataList or replaces single positions, so it stays a separate list
     * object from dataList.
     */
    public List displayList = new ArrayList<>();
    public List fullList = new ArrayList<>();
    /**
     * Last list handed to refreshData; getIndexArray reads its items, not those of displayList.
     */
    public List dataList = new ArrayList<>();
    public boolean multiSelect = false;

    public void setMultiSelect(boolean multiSelect){
        this.multiSelect = multiSelect;
    }

    /**
     * Returns each dataList item's index field in list order, so the result is empty until
     * refreshData has supplied a non-empty list.
     */
    public int[] getIndexArray(){
        int[] indexArray = new int[dataList.size()];
        for (int i = 0; i < dataList.size(); i++) {
            indexArray[i] = ((LiveDataDao) (dataList.get(i))).index;
        }
        return indexArray;
    }

    //普通item展示数据
    public class SimpleViewHolder extends RecyclerView.ViewHolder{
        public ExpandTextView nameView;
        public TextView valueView;
        public TextView limitView;
        public ImageView ellipsisView;
        /**
         * Looks up the name, value, limit and detail-icon views of the simple layout; an id
         * missing from the inflated layout leaves its field null.
         */
        public SimpleViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            valueView = itemView.findViewById(R.id.tv_live_value);
            limitView = itemView.findViewById(R.id.tv_limit);
            ellipsisView = itemView.findViewById(R.id.iv_ellipsis);
        }

        /**
         * A hidden row stays in the adapter but collapses to 0 x 0 and GONE, so adapter positions
         * keep matching displayList; showing it restores wrap-content height and full width.
         * Margins are zeroed in both cases.
         */
        public void setItemVisible(boolean visible)
        {
            RecyclerView.LayoutParams param =
                    (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (visible)
            {
                param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                param.width = RecyclerView.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else
            {
                itemView.setVisibility(View.GONE);
                param.height = 0;
                param.width = 0;
            }
            param.setMargins(0, 0, 0, 0);
            itemView.setLayoutParams(param);
        }

    }
    //曲线类型数据展示
    public class ChartViewHolder extends RecyclerView.ViewHolder{
        public ExpandTextView nameView;
        public TextView valueView;
        public TextView limitView;
        public ImageView ellipsisView;
        public LineChart chartView;
        public ImageView singleChartButton;

        /**
         * Same views as the simple row, plus the LineChart and the single-chart button.
         */
        public ChartViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            valueView = itemView.findViewById(R.id.tv_live_value);
            limitView = itemView.findViewById(R.id.tv_limit);
            ellipsisView = itemView.findViewById(R.id.iv_ellipsis);
            chartView = itemView.findViewById(R.id.chart);
            singleChartButton = itemView.findViewById(R.id.iv_single_chart);
        }

        /**
         * Same collapse-or-restore rule as the simple row; here visibility is set before the size.
         */
        public void setItemVisible(boolean visible)
        {
            RecyclerView.LayoutParams param =
                    (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (visible)
            {
                itemView.setVisibility(View.VISIBLE);
                param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                param.width = RecyclerView.LayoutParams.MATCH_PARENT;
            } else
            {
                itemView.setVisibility(View.GONE);
                param.height = 0;
                param.width = 0;
            }
            param.setMargins(0, 0, 0, 0);
            itemView.setLayoutParams(param);
        }
    }
    //仪表盘类型数据展示
    public class DashBoardViewHolder extends RecyclerView.ViewHolder{
        public ExpandTextView nameView;
        public TextView valueView;
        public TextView limitView;
        public ImageView ellipsisView;
        public CircleDashboardView dashboardView;
        /**
         * Same views as the simple row, plus the circular dashboard.
         */
        public DashBoardViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            valueView = itemView.findViewById(R.id.tv_live_value);
            limitView = itemView.findViewById(R.id.tv_limit);
            ellipsisView = itemView.findViewById(R.id.iv_ellipsis);
            dashboardView = itemView.findViewById(R.id.circle_dashboard);
        }
        public void setItemVisible(boolean visible)
        {
            RecyclerView.LayoutParams param =
                    (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (visible)
            {
                param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                param.width = RecyclerView.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else
            {
                itemView.setVisibility(View.GONE);
                param.height = 0;
                param.width = 0;
            }
            param.setMargins(0, 0, 0, 0);
            itemView.setLayoutParams(param);
        }
    }
    /**
     * Layouts inflated by onCreateViewHolder for view types 0, 1 and 2, filled in by
     * initResources.
     */
    public int simpleLayoutId;
    public int chartLayoutId;
    public int dashboardLayoutId;

    /**
     * initResources runs here, so the layout ids and colors are set before the first
     * onCreateViewHolder.
     */
    public LiveDataTxtAdapter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        initResources();
    }

    public void initResources() {
        simpleLayoutId = R.layout.item_livedata;
        chartLayoutId = R.layout.item_livedata_chart;
        dashboardLayoutId = R.layout.item_livedata_dashboard;
        accentColor = Color.rgb(10, 195, 210);
        labelColor = R.color.txt_666;
        valueColor = R.color.color_blue_215CB0;
        alertColor = R.color.red;
        chartLineColor = R.color.tab_text_selected_bg;
        circleColor = R.color.tab_text_selected_bg;
        highlightColor = R.color.tab_text_selected_bg;
        chartBackgroundColor = Color.WHITE;
        legendColor = R.color.tab_text_selected_bg;

        xAxisTextColor = Color.GRAY;
        xAxisGridColor = R.color.tab_text_selected_bg;
        xAxisLineColor = R.color.tab_text_selected_bg;

        yAxisTextColor = Color.GRAY;
        yAxisGridColor = R.color.tab_text_selected_bg;
        yAxisLineColor = R.color.tab_text_selected_bg;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type field picks the row style: 0 simple, 1 chart, 2 dashboard, matching the
        // cases in onCreateViewHolder.
        int type = ((LiveDataDao) (displayList.get(position))).type;
        return type;

    }

    @Override
    public int getItemCount() {
        return displayList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                // Inflated with attachToRoot false, so RecyclerView adds the view itself while the
                // parent's layout params still apply.
                View view = LayoutInflater.from(parent.getContext()).inflate(simpleLayoutId, parent, false);
                viewHolder = new SimpleViewHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(chartLayoutId, parent, false);
                viewHolder = new ChartViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(dashboardLayoutId, parent, false);
                viewHolder = new DashBoardViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A full bind passes isFirst true to chart rows, so configureChart runs on this holder.
        if (holder instanceof SimpleViewHolder) {
            bindSimpleHolder((SimpleViewHolder) holder, position);
        } else if (holder instanceof ChartViewHolder) {
            bindChartHolder((ChartViewHolder) holder, position, true);
        } else if (holder instanceof DashBoardViewHolder) {
            bindDashBoardHolder((DashBoardViewHolder) holder, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, List payloads) {
        // An empty payload list means a full rebind. refreshData passes R.id.tv_live_value as a
        // payload, which takes the else branch: chart rows then skip configureChart and only
        // append the new reading.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (holder instanceof SimpleViewHolder) {
                bindSimpleHolder((SimpleViewHolder) holder, position);
            } else if (holder instanceof ChartViewHolder) {
                bindChartHolder((ChartViewHolder) holder, position, false);
            } else if (holder instanceof DashBoardViewHolder) {
                bindDashBoardHolder((DashBoardViewHolder) holder, position);
            }
        }
    }

    /**
     * Binds a chart row in this order: optional chart setup, appending the current reading, then
     * the name, value and limit text, then the buttons. A hidden item is collapsed but still gets
     * the chart selection listener below.
     */
    public final void bindChartHolder(ChartViewHolder holder, int position, boolean isFirst) {
        LiveDataDao dao = (LiveDataDao) (displayList.get(position));
        if (dao.isShow) {
            holder.setItemVisible(true);
            if (isFirst) {
                // 初始化 chart
                configureChart(holder);

            }
            // bindChart writes the raw value into valueView. The span calls below replace that
            // text, so they must stay after this call.
            bindChart(dao, holder, position);
            postExpandText(holder.nameView, dao.getName());
            holder.valueView.setText( dao.getConversion_after_value());
            applyValueSpans(holder.valueView, dao.getConversion_after_value(), dao.getConversion_after_unit(), false);
            // The limit text has three cases: both bounds set; both empty, which shows the
            // reference text or hides the view; or only one bound set, shown as <= max or >= min.
            if (!TextUtils.isEmpty(dao.getConversion_after_min()) && !TextUtils.isEmpty(dao.getConversion_after_max())) {
                holder.limitView.setVisibility(View.VISIBLE);
                if (CoreUtils.isNumeric(dao.getConversion_after_min()) && CoreUtils.isNumeric(dao.getConversion_after_max())) {
                    // progressMin 0 with progressMax 100 means the full range, which is shown
                    // exactly as given.
                    if (dao.progressMax == 100 && dao.progressMin == 0) {
                        holder.limitView.setText(dao.getConversion_after_min() + " － " + dao.getConversion_after_max());
                        // A true result redraws the value in the alert color. A value that fails
                        // to parse gives false and keeps the normal color.
                        if (isValueInRange(dao.getConversion_after_value(), dao.getConversion_after_min(), dao.getConversion_after_max())) {
                            applyValueSpans(holder.valueView, dao.getConversion_after_value(), dao.getConversion_after_unit(), true);
                        }
                    } else {
                        // Otherwise the percentages pick a sub-range of [min, max]. With min 2,
                        // max 12, progressMin 20 and progressMax 80, v is 0.1 and the limit reads
                        // 4.00 － 10.00.
                        double v = (Double.parseDouble(dao.getConversion_after_max()) - Double.parseDouble(dao.getConversion_after_min())) / 100;
                        double min = Double.parseDouble(dao.getConversion_after_min()) + v * dao.progressMin;
                        double max = Double.parseDouble(dao.getConversion_after_min()) + v * dao.progressMax;
                        holder.limitView.setText(String.format("%.2f", min) + " － " + String.format("%.2f", max));
                        if (isValueInRange(dao.getConversion_after_value(), String.valueOf(min), String.valueOf(max))) {
                            applyValueSpans(holder.valueView, dao.getConversion_after_value(), dao.getConversion_after_unit(), true);
                        }
                    }

                    // Numeric bounds with a non-numeric reading turn the whole value text red.
                    if (!CoreUtils.isNumeric(dao.getConversion_after_value())) {
                        holder.valueView.setTextColor(context.getColor(R.color.red));
                    }
                } else {
                    // Non-numeric bounds are shown verbatim, and the value keeps its normal color.
                    holder.limitView.setText(dao.getConversion_after_min() + " － " + dao.getConversion_after_max());
                }
            } else if (TextUtils.isEmpty(dao.getConversion_after_min()) && TextUtils.isEmpty(dao.getConversion_after_max())) {
                if (!TextUtils.isEmpty(dao.getReference())) {
                    holder.limitView.setVisibility(View.VISIBLE);
                    holder.limitView.setText(dao.getReference());
                } else {
                    holder.limitView.setVisibility(View.GONE);
                }

            } else {
                holder.limitView.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(dao.getConversion_after_min())) {
                    holder.limitView.setText("<=" + dao.getConversion_after_max());
                } else if (TextUtils.isEmpty(dao.getConversion_after_max())) {
                    holder.limitView.setText(">=" + dao.getConversion_after_min());
                }
            }

            holder.ellipsisView.setOnClickListener(view -> this.onChartDetailClick(dao, view));
            // The single-chart button is enabled only when getReplaceValue parses as a float.
            // Otherwise it is dimmed to 30% alpha and its listener is removed, so a recycled
            // holder does not keep the previous item's handler.
            try {
                Float.parseFloat(dao.getReplaceValue());
                holder.singleChartButton.setEnabled(true);
                holder.singleChartButton.setAlpha(1F);
                holder.singleChartButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Mode 1 carries accentColor as data. The index is the item's own index
                        // field, not the row position.
                        LiveDataFragment.LiveDataSwitch liveDataSwitch = new LiveDataFragment.LiveDataSwitch();
                        liveDataSwitch.index = daoIndexOf(LiveDataTxtAdapter.this, dao);
                        liveDataSwitch.mode = 1;
                        liveDataSwitch.data = accentColor;
                        EventBus.getDefault().post(liveDataSwitch);
                    }
                });
            } catch (Exception ignored) {
                holder.singleChartButton.setEnabled(false);
                holder.singleChartButton.setOnClickListener(null);
                holder.singleChartButton.setAlpha(0.3F);
            }

        } else {
            holder.setItemVisible(false);
        }
        // Set on every bind, hidden or not; tapping a point posts the same mode 1 event as the
        // single-chart button.
        holder.chartView.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                LiveDataFragment.LiveDataSwitch liveDataSwitch = new LiveDataFragment.LiveDataSwitch();
                liveDataSwitch.index = daoIndexOf(LiveDataTxtAdapter.this, dao);
                liveDataSwitch.mode = 1;
                liveDataSwitch.data = accentColor;
                EventBus.getDefault().post(liveDataSwitch);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Parses the replace value as the point to plot. When that fails, value stays 0 and the y-axis
     * labels come from LiveDataFragment.replaceValueMap instead of numbers.
     */
    public final void bindChart(LiveDataDao dao, ChartViewHolder holder, int pos) {
        float value = 0;
        boolean isParsed = false;
        try {
            value = Float.parseFloat(dao.getConversion_after_replaceValue());
            isParsed = true;
        } catch (NumberFormatException e) {
            isParsed = false;
        }
        // Effectively final copy of the flag, so the anonymous formatter can read it.
        boolean finalIsParsed1 = isParsed;
        holder.chartView.getAxisLeft().setValueFormatter(new com.github.mikephil.charting.formatter.IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String valueCur = "";
                // Non-numeric readings: each tick takes the key of a map entry whose integer lies
                // within 1 of the tick value. With no match, the label stays empty.
                if (!finalIsParsed1) {
                    for (Map.Entry<String, Integer> entry : ((Map<String, Integer>) LiveDataFragment.replaceValueMap).entrySet()) {
                        float curValue = entry.getValue() - value;
                        if (Math.abs(curValue) < 1) {
                            valueCur = entry.getKey();
                            break;
                        }
                    }
                } else {
                    // Above an axis maximum of 10000, labels are rounded to whole numbers, so
                    // 12345.6 shows as 12346. Smaller ranges keep decimals, fixed to three places
                    // with half-up rounding when a dot remains; for example, 1.23456 shows as
                    // 1.235.
                    float max = holder.chartView.getAxisLeft().mAxisMaximum;
                    if (max > 10000) {
                        valueCur = String.valueOf((int) (value + 0.5F));
                    } else {
                        valueCur = String.valueOf(value);
                        valueCur = StringUtils.trimTrailingZeros(valueCur);
                        if (containsDecimal(valueCur)) {
                            BigDecimal temp = new BigDecimal(valueCur);
                            valueCur = temp.setScale(3, RoundingMode.HALF_UP).toString();
                        }
                    }
                }
                // A label that does not parse as a BigDecimal is blanked, so a non-numeric key
                // from replaceValueMap leaves its tick empty.
                String valueResult = "";
                try {
                    new BigDecimal(valueCur);
                } catch (Exception e) {
                    // Ignore parse errors
                    return valueResult;
                }

                if(!TextUtils.isEmpty(valueCur)){
                    valueResult = valueCur;
                }
                return valueResult;
            }
        });
        holder.chartView.getXAxis().setValueFormatter(new com.github.mikephil.charting.formatter.IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // X values are seconds since the first point, shown as mm:ss with whole hours
                // dropped: 125.4 gives 02:05, and 3725 also gives 02:05.
                String hour = String.format("%02d", (int) ((value % 3600) / 60));    //分钟
                String minute = String.format("%02d", (int) (value % 60)); //秒
                return String.format("%s:%s", hour, minute);
            }
        });
        // Temporary text; bindChartHolder overwrites it with the spanned value right after this
        // method returns.
        holder.valueView.setText( dao.getValue());
        // Always appends to the first data set; a reading that failed to parse is plotted as 0.
        updateChart(holder.chartView, dao.name, value, 0);
    }

    public boolean containsDecimal(String number) {
        // 使用字符串包含小数点看是否是小数
        return number.contains(".");
    }

    //仪表盘类型数据展示
    public final void bindDashBoardHolder(DashBoardViewHolder holder, int position) {
        // Dashboard rows use the same value and limit rules as chart rows, then drive the dial
        // from the converted min, max and value.
        LiveDataDao dao = (LiveDataDao) (displayList.get(position));
        if (dao.isShow) {
            try {
                holder.setItemVisible(true);
                postExpandText(holder.nameView, dao.getName());
                holder.valueView.setText( dao.getConversion_after_value());
                applyValueSpans(holder.valueView, dao.getConversion_after_value(), dao.getConversion_after_unit(), false);

                if (!TextUtils.isEmpty(dao.getConversion_after_min()) && !TextUtils.isEmpty(dao.getConversion_after_max())) {
                    holder.limitView.setVisibility(View.VISIBLE);
                    if (CoreUtils.isNumeric(dao.getConversion_after_min()) && CoreUtils.isNumeric(dao.getConversion_after_max())) {
                        if (dao.progressMax == 100 && dao.progressMin == 0) {
                            holder.limitView.setText(dao.getConversion_after_min() + " － " + dao.getConversion_after_max());
                            if (isValueInRange(dao.getConversion_after_value(), dao.getConversion_after_min(), dao.getConversion_after_max())) {
                                applyValueSpans(holder.valueView, dao.getConversion_after_value(), dao.getConversion_after_unit(), true);
                            }
                        } else {
                            double v = (Double.parseDouble(dao.getConversion_after_max()) - Double.parseDouble(dao.getConversion_after_min())) / 100;
                            double min = Double.parseDouble(dao.getConversion_after_min()) + v * dao.progressMin;
                            double max = Double.parseDouble(dao.getConversion_after_min()) + v * dao.progressMax;
                            holder.limitView.setText(String.format("%.2f", min) + " － " + String.format("%.2f", max));
                            if (isValueInRange(dao.getConversion_after_value(), String.valueOf(min), String.valueOf(max))) {
                                applyValueSpans(holder.valueView, dao.getConversion_after_value(), dao.getConversion_after_unit(), true);
                            }
                        }

                        if (!CoreUtils.isNumeric(dao.getConversion_after_value())) {
                            holder.valueView.setTextColor(context.getColor(R.color.red));
                        }
                    } else {
                        holder.limitView.setText(dao.getConversion_after_min() + " － " + dao.getConversion_after_max());
                    }
                } else if (TextUtils.isEmpty(dao.getConversion_after_min()) && TextUtils.isEmpty(dao.getConversion_after_max())) {
                    if (!TextUtils.isEmpty(dao.getReference())) {
                        holder.limitView.setVisibility(View.VISIBLE);
                        holder.limitView.setText(dao.getReference());
                    } else {
                        holder.limitView.setVisibility(View.GONE);
                    }

                } else {
                    holder.limitView.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(dao.getConversion_after_min())) {
                        holder.limitView.setText("<=" + dao.getConversion_after_max());
                    } else if (TextUtils.isEmpty(dao.getConversion_after_max())) {
                        holder.limitView.setText(">=" + dao.getConversion_after_min());
                    }
                }

                // setSpeedRange receives max first and min second; an empty bound counts as 0.
                holder.dashboardView.setSpeedRange(Float.parseFloat(TextUtils.isEmpty(dao.getConversion_after_max()) ? "0" : dao.getConversion_after_max()), Float.parseFloat(TextUtils.isEmpty(dao.getConversion_after_min()) ? "0" : dao.getConversion_after_min()));
                holder.dashboardView.setMetricText(dao.getConversion_after_unit());//单位
                // An empty value shows 0 on the dial. Any NumberFormatException in this block,
                // such as a non-numeric bound at setSpeedRange, lands in the catch. The catch
                // zeroes the dial but keeps the text already set above.
                String s = TextUtils.isEmpty(dao.getConversion_after_value()) ? "0" : dao.getConversion_after_value();
                holder.dashboardView.setCenterSpeed(Float.parseFloat(s));//输入值并更新速度
                holder.dashboardView.setSpeed(Float.parseFloat(s), 0L, null);
            } catch (NumberFormatException e) {
                holder.dashboardView.setCenterSpeed(0);//输入值并更新速度
                holder.dashboardView.setSpeed(0, 0L, null);
            }
            // Set outside the try, so the detail icon works even when the dial fell back to 0.
            holder.ellipsisView.setOnClickListener(view -> this.onDashboardDetailClick(dao, view));
        } else {
            holder.setItemVisible(false);
        }
    }

    //普通item展示数据
    public final void bindSimpleHolder(SimpleViewHolder holder, int position) {
        // Simple rows follow the same limit rules as chart rows. The difference: with numeric
        // bounds, a non-numeric reading is drawn in the alert color through spans, not by setting
        // the text color.
        LiveDataDao dao = (LiveDataDao) (displayList.get(position));
        if (dao.isShow) {
            holder.setItemVisible(true);
            postExpandText(holder.nameView, dao.getName());
            applyValueSpans(holder.valueView, dao.getConversion_after_value(), dao.getConversion_after_unit(), false);
            if (!TextUtils.isEmpty(dao.getConversion_after_min()) && !TextUtils.isEmpty(dao.getConversion_after_max())) {
                holder.limitView.setVisibility(View.VISIBLE);
                if (CoreUtils.isNumeric(dao.getConversion_after_min()) && CoreUtils.isNumeric(dao.getConversion_after_max())) {

                    if (!CoreUtils.isNumeric(dao.getConversion_after_value())) {
                        applyValueSpans(holder.valueView, dao.getConversion_after_value(), dao.getConversion_after_unit(), true);
                    }

                    if (dao.progressMax == 100 && dao.progressMin == 0){
                        holder.limitView.setText(dao.getConversion_after_min() + " － " + dao.getConversion_after_max());
                        if (isValueInRange(dao.getConversion_after_value(), dao.getConversion_after_min(), dao.getConversion_after_max())) {
                            applyValueSpans(holder.valueView, dao.getConversion_after_value(), dao.getConversion_after_unit(), true);
                        }
                    }else {
                        double v = (Double.parseDouble(dao.getConversion_after_max()) - Double.parseDouble(dao.getConversion_after_min())) / 100;
                        double min = Double.parseDouble(dao.getConversion_after_min()) + v * dao.progressMin;
                        double max = Double.parseDouble(dao.getConversion_after_min()) + v * dao.progressMax;

                        holder.limitView.setText(String.format("%.2f", min) + " － " + String.format("%.2f", max));
                        if (isValueInRange(dao.getConversion_after_value(), String.valueOf(min), String.valueOf(max))) {
                            applyValueSpans(holder.valueView, dao.getConversion_after_value(), dao.getConversion_after_unit(), true);
                        }
                    }

                } else {
                    holder.limitView.setText(dao.getConversion_after_min() + " － " + dao.getConversion_after_max());
                }
            } else if (TextUtils.isEmpty(dao.getConversion_after_min()) && TextUtils.isEmpty(dao.getConversion_after_max())) {

                if (!TextUtils.isEmpty(dao.getReference())) {
                    holder.limitView.setVisibility(View.VISIBLE);
                    holder.limitView.setText(dao.getReference());
                } else {
                    holder.limitView.setVisibility(View.GONE);
                }

            } else {
                holder.limitView.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(dao.getConversion_after_min())) {
                    holder.limitView.setText("<=" + dao.getConversion_after_max());
                } else if (TextUtils.isEmpty(dao.getConversion_after_max())) {
                    holder.limitView.setText(">=" + dao.getConversion_after_min());
                }
            }
            holder.ellipsisView.setOnClickListener(view -> this.onSimpleDetailClick(dao, view));
        } else {
            holder.setItemVisible(false);
        }
    }

    public final void setupExpandText(ExpandTextView textView, String name) {
        // The text width is 90% of the screen width minus 30dp; for example, 1080 px at density 3
        // gives 972 − 90 = 882 px.
        int width = (int) (ScreenUtil.getScreenWidth(context) * 0.9 - DensityUtil.dip2px(30));
        textView.initWidth(width);
        // Long names are cut to two lines with the upgrade_more string as the open text, and the
        // callback shows the full name in a dialog.
        textView.setMaxLines(2);
        textView.setAppendText(true);
        textView.setOpenString(context.getString(R.string.upgrade_more));
        textView.setCloseText(name);
        textView.setCallBackListener(() -> showConfirmDialog(name));
    }

    /**
     * Shows the text with a single confirm button whose listener is null.
     */
    public final void showConfirmDialog(String content) {
        ClassicDialog dialog = new ClassicDialog(context);
        dialog.setMessage(content);
        dialog.setRightButton(R.string.app_confirm, null);
        dialog.show();
    }

    /**
     * Fixed chart options: touch stays on so the value-selected listener fires, while drag and
     * scale are off. The legend and description are hidden, and of the axes only the bottom x axis
     * and the left y axis stay enabled.
     */
    public final void configureChart(ChartViewHolder holder) {
        holder.chartView.getDescription().setEnabled(false);
        holder.chartView.setTouchEnabled(true);
        holder.chartView.setDragEnabled(false);
        holder.chartView.setScaleEnabled(false);
        holder.chartView.setDrawGridBackground(false);
        holder.chartView.setAutoScaleMinMaxEnabled(false);
        holder.chartView.setPinchZoom(true);
        holder.chartView.setBackgroundColor(chartBackgroundColor);
        holder.chartView.setDragOffsetX(1.0F);
         LineData data = new LineData();
        data.setValueTextColor(context.getColor(legendColor));
        // An empty LineData is attached only when the chart has none, so a rebound or recycled
        // holder keeps whatever curve it already holds.
        if (holder.chartView.getData() == null) {
            holder.chartView.setData(data);
        }
        holder.chartView.setExtraBottomOffset(20);
        holder.chartView.getLegend().setEnabled(false);
        XAxis xAxis = holder.chartView.getXAxis();
        xAxis.setTextColor(xAxisTextColor);
        xAxis.setTextSize(8F);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(context.getColor(xAxisGridColor));
        xAxis.setAxisLineColor(context.getColor(xAxisLineColor));

        holder.chartView.getAxisRight2().setEnabled(false);
        holder.chartView.getAxisRight().setEnabled(false);
        holder.chartView.getAxisLeft2().setEnabled(false);

        YAxis leftAxis = holder.chartView.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setTextColor(yAxisTextColor);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(context.getColor(yAxisGridColor));
        leftAxis.setAxisLineColor(context.getColor(yAxisLineColor));
        leftAxis.setDrawLabels(true);
    }

    /**
     * Appends newY to data set dataSetIndex, creating the set on first use. It then keeps a
     * 30-unit window scrolled to the newest point and rescales the left axis.
     */
    private void updateChart(LineChart chart, String setName, float newY, int dataSetIndex) {
        LineData data = (LineData) chart.getData();
        ILineDataSet dataSet = data.getDataSetByIndex(dataSetIndex);

        if (dataSet == null) {
            dataSet = createLineDataSet(chart, setName);
            data.addDataSet(dataSet);
            data.addEntry(new Entry(0, newY, System.currentTimeMillis()), 0);

        } else {
            if (dataSet.getEntryCount() > 0) {
                   // Each entry stores its creation time in millis as its data. x is the elapsed
                   // seconds since the first entry, rounded half-up to two decimals, so a point
                   // added 1500 ms after the first gets x = 1.5.
                   long lastData = (long) dataSet.getEntryForIndex(0).getData(); //首个时间
                float currentCurve = (System.currentTimeMillis() - lastData) / 1000f;
                BigDecimal temp = new BigDecimal(currentCurve);
                currentCurve = temp.setScale(2, RoundingMode.HALF_UP).floatValue();
                data.addEntry(new Entry(currentCurve, newY, System.currentTimeMillis()), 0);
            } else {
                data.addEntry(new Entry(0, newY, System.currentTimeMillis()), 0);
            }
        }

        chart.notifyDataSetChanged();
        // With x in seconds, the visible window covers 30 seconds and moves just past the newest
        // x.
        chart.setVisibleXRangeMaximum(30);
        chart.setVisibleXRange(0, 30);
        chart.moveViewToX(data.getXMax() + 1);
        float maxY = 0;
        float minY = 0;
        boolean isParsed = false;
        try {
            // new BigDecimal of a float throws only for NaN or infinite values, so only those fall
            // through to the fixed 5 to 25 axis.
            BigDecimal temp = new BigDecimal(newY);
            temp.toString();
            isParsed = true;
        } catch (Exception e) {
            isParsed = false;
        }
        YAxis leftAxis = chart.getAxisLeft();
        if (isParsed) {
            if (chart.getLineData().getDataSets().size() > 0) {
                ILineDataSet set = (ILineDataSet) chart.getLineData().getDataSets().get(0);
                // Pads the axis by a quarter of the data range, or by 0.5 when the range is under
                // 0.6. yMin 2 and yMax 10 give an axis of 0 to 12, while 1.0 and 1.2 give 0.5 to
                // 1.7.
                double range = set.getYMax() - set.getYMin();
                // A set whose minimum and maximum are both 0 gets a fixed −1 to 1 axis and returns
                // before the padding step.
                if (set.getYMax() == 0 && set.getYMin() == 0) {
                    leftAxis.setAxisMaximum(1);
                    leftAxis.setAxisMinimum(-1);
                    return;
                } else if (range < 0.6) {
                    range = 0.5;
                } else {
                    range = range / 4; //自动计算，故保留25%的空隙，以保证界面整体居中
                }
                maxY = (float) (set.getYMax() + range);
                minY = (float) (set.getYMin() - range);

                leftAxis.setAxisMaximum(maxY);
                leftAxis.setAxisMinimum(minY);
            }
        } else {
            leftAxis.setAxisMaximum(25);
            leftAxis.setAxisMinimum(5);
        }
    }

    private LineDataSet createLineDataSet(LineChart chart, String setName) {
        LineDataSet dataSet = new LineDataSet(null, setName);
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        dataSet.setColor(context.getColor(chartLineColor));
        dataSet.setLineWidth(1.5F);
        dataSet.setFillAlpha(20);
        dataSet.setFillColor(context.getColor(circleColor));
        dataSet.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSetx, com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider dataProvider) {
                return chart.getAxisLeft2().getAxisMinimum();
            }
        });
        dataSet.setValueTextColor(context.getColor(highlightColor));
        dataSet.setValueTextSize(9F);
        dataSet.setDrawValues(false);
        dataSet.setDrawCircles(false);
        dataSet.setDrawFilled(true);
        return dataSet;
    }

    /**
     * Renders "value unit" with the value at 18sp in the value or alert color, and the unit at
     * 12sp in the label color. The unit spans start at value.length() + 1 to skip the space, so
     * for 12.5 and V the text is "12.5 V", the value span covers 0 to 4 and the unit span 5 to 6.
     */
    private void applyValueSpans(TextView valueView, String value, String unit, boolean isOutOfRange) {
        String combined = String.format("%s %s", value, unit);
        SpannableStringBuilder spannable = new SpannableStringBuilder(String.format("%s %s", value, unit));
        ForegroundColorSpan unitColor = new ForegroundColorSpan(context.getColor(labelColor));
        ForegroundColorSpan valueColorSpan = new ForegroundColorSpan(context.getColor(valueColor));
        ForegroundColorSpan alertColorSpan = new ForegroundColorSpan(context.getColor(alertColor));
        AbsoluteSizeSpan valueSize = new AbsoluteSizeSpan(ConvertUtils.sp2px(18F));
        AbsoluteSizeSpan unitSize = new AbsoluteSizeSpan(ConvertUtils.sp2px(12F));
        if (isOutOfRange) {
            spannable.setSpan(alertColorSpan, 0, value.length(), 18);
        } else {
            spannable.setSpan(valueColorSpan, 0, value.length(), 18);
        }
        spannable.setSpan(unitColor, value.length() + 1, combined.length(), 34);
        spannable.setSpan(valueSize, 0, value.length(), 18);
        spannable.setSpan(unitSize, value.length() + 1, combined.length(), 34);
        valueView.setText(spannable);
    }

    // true when the value lies outside [minRange, maxRange]
    private boolean isValueInRange(String valueStr, String minRange, String maxRange) {
        // Any parse failure, including a null argument, returns false, so such values are never
        // flagged.
        try {
            double value = Double.parseDouble(valueStr);
            double rangeMin = Double.parseDouble(minRange);
            double rangeMax = Double.parseDouble(maxRange);
            return !(value >= rangeMin && value <= rangeMax);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Takes the newest readings. When displayList already holds the same items by position, rows
     * are updated in place, but only while the fragment is visible; otherwise the whole list is
     * replaced. fullList and dataList are stored first, so they change even when the update is
     * skipped.
     */
    public void refreshData(List fullList, List dataList, int visFirstItem, boolean isFragmentVisible) {
        this.fullList = fullList;
        this.dataList = dataList;
        if (!ListUtils.isEmpty(this.displayList) && isSameDaoList(this.displayList, dataList)) {
            LLog.logDebug("bcf", "fragment的状态:"+isFragmentVisible);
            if(!isFragmentVisible){
                return;
            }
            // A negative first-visible position counts as 0. From there at most eight rows are
            // refreshed, stopping at the list end; with visFirstItem 5 and 10 rows, positions 5 to
            // 9 are updated.
            int index = 0;
            if (visFirstItem >= 0) {
                index = visFirstItem;
            }
            for (int i = index; i < index + 8; i++) {  //普通更新一屏的item
                if (displayList.size() <= i) {
                    return;
                } else {
                    // The new item takes over the old item's check flag before replacing it.
                    // notifyItemChanged with a payload then routes to the partial bind.
                    if (((LiveDataDao) this.displayList.get(i)).getName().equals(((LiveDataDao) dataList.get(i)).getName())) {
                        ((LiveDataDao) dataList.get(i)).setCheck( ((LiveDataDao) this.displayList.get(i)).isCheck);
                        this.displayList.set(i, (LiveDataDao) dataList.get(i));
                        notifyItemChanged(i,R.id.tv_live_value);
                    }

                }
            }
        } else {
            // Full replace: each value of the check map is used as a position in displayList and
            // that item is marked checked, so every value must be below the list size.
            this.displayList.clear();
            displayList.addAll(dataList);
            Map<Integer,Integer> mCheckIndexMap = DiagnoseUtil.getInstance().getItemMap();
            LLog.logDebug("bcf", "mCheckIndexMap:"+mCheckIndexMap.size());
            for (Map.Entry<Integer, Integer> entry : mCheckIndexMap.entrySet()) {
                ((LiveDataDao) displayList.get(entry.getValue())).setCheck(true);
            }

            notifyDataSetChanged();
        }

    }


    /**
     * Lists match when both are null, or when they have the same size and equal index and name at
     * each position. Values are not compared, so fresh readings of the same items count as the
     * same list.
     */
    public boolean isSameDaoList(List<LiveDataDao> list1, List<LiveDataDao> list2) {

        // 检查两个列表是否都是null
        if (list1 == null && list2 == null) {
            return true;
        }

        // 检查两个列表是否其中一个是null
        if (list1 == null || list2 == null) {
            return false;
        }

        // 检查两个列表的大小是否相同
        if (list1.size() != list2.size()) {
            return false;
        }

        // 遍历列表中的每个 LiveDataDao 对象
        for (int i = 0; i < list1.size(); i++) {
            // 获取两个列表中相同位置的对象
            LiveDataDao dao1 = list1.get(i);
            LiveDataDao dao2 = list2.get(i);

            // 检查index和name属性是否相同
            if (dao1.getIndex() != dao2.getIndex() || !dao1.getName().equals(dao2.getName())) {
                return false;
            }
        }

        // 如果所有条件都满足，则两个列表的内容相同
        return true;
    }

    /**
     * Detail taps from all three row types post mode 4 with the item's index field.
     */
    public final void onSimpleDetailClick(LiveDataDao dao, View view){
        LiveDataFragment.LiveDataSwitch liveDataSwitch = new LiveDataFragment.LiveDataSwitch();
        liveDataSwitch.index = getDaoIndex(dao);
        liveDataSwitch.mode = 4;
        EventBus.getDefault().post(liveDataSwitch);
    }

    public final void onDashboardDetailClick(LiveDataDao dao, View view){
        LiveDataFragment.LiveDataSwitch liveDataSwitch = new LiveDataFragment.LiveDataSwitch();
        liveDataSwitch.index = getDaoIndex(dao);
        liveDataSwitch.mode = 4;
        EventBus.getDefault().post(liveDataSwitch);
    }

    public final void onChartDetailClick(LiveDataDao dao, View view){
        LiveDataFragment.LiveDataSwitch liveDataSwitch = new LiveDataFragment.LiveDataSwitch();
        liveDataSwitch.index = getDaoIndex(dao);
        liveDataSwitch.mode = 4; //点击详情
        EventBus.getDefault().post(liveDataSwitch);
    }

    /**
     * Returns the item's own index field, not its position in displayList.
     */
    public final int getDaoIndex(LiveDataDao dao) {
        return dao.index;
    }

    /**
     * Static form used by the anonymous chart listeners to read the same index.
     */
    public static int daoIndexOf(LiveDataTxtAdapter adapter, LiveDataDao dao) {
        return adapter.getDaoIndex(dao);
    }

    /**
     * Queues the setup on the view, so it runs after the current bind returns; an exception while
     * posting is only printed.
     */
    private void postExpandText(ExpandTextView textView, String name) {
        try {
            textView.post(() -> setupExpandText(textView, name));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
