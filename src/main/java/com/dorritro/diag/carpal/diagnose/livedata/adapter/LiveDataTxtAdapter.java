/*
 * Fills the layout and color fields of the base live data adapter with this module's resources.
 * initResources picks alternate value and alert colors when DiagnoseTool.isFirstOemObd() is true.
 */
package com.dorritro.diag.carpal.diagnose.livedata.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.dorritro.ble.R;
import com.dorritro.diagnose.tool.DiagnoseTool;

/**
 * <DL>
 * <DT>LiveDataTxtAdapter</DT>
 * <DD>车机数据流适配器</DD>
 * </DL>
 *
 */
public class LiveDataTxtAdapter extends com.dorritro.diagnose.core.module.diagnose.livedata.adapter.LiveDataTxtAdapter {

    /**
     * @param context      上下文
     * @param hostActivity 所属宿主
     */
    public LiveDataTxtAdapter(Context context, Activity hostActivity) {
        super(context, hostActivity);
    }

    //@formatter:off
    @Override
    public void initResources() {
        simpleLayoutId      = R.layout.carpal_item_livedata;
        chartLayoutId       = R.layout.carpal_item_livedata_chart;
        dashboardLayoutId   = R.layout.carpal_item_livedata_dashboard;

        labelColor          = R.color.font_color;

        // Only valueColor and alertColor depend on this check; every other field gets the same
        // value in both cases.
        if (DiagnoseTool.isFirstOemObd()) {
            valueColor        = R.color.live_data_value_alt;
            alertColor        = R.color.live_data_alert_alt;
        } else {
            valueColor        = R.color.live_data_value;
            alertColor        = R.color.live_data_low_value;
        }

        accentColor         = R.color.live_data_accent;
        chartLineColor      = R.color.live_data_chart_line;
        circleColor         = R.color.live_data_chart_line;
        highlightColor      = R.color.live_data_chart_line;
        // Most fields here hold color resource ids, but chartBackgroundColor and yAxisTextColor
        // hold colors already resolved through ContextCompat, and xAxisTextColor holds a parsed
        // ARGB value. For the ContextCompat calls, context must be set before initResources runs.
        chartBackgroundColor= ContextCompat.getColor(context, R.color.diagnose_card);
        legendColor         = R.color.live_data_chart_line;

        xAxisTextColor      = Color.parseColor("#FF999999");
        xAxisGridColor      = R.color.chart_axis_text;
        xAxisLineColor      = R.color.chart_axis_text;
        yAxisGridColor      = R.color.chart_axis_text;
        yAxisTextColor      = ContextCompat.getColor(context, R.color.white);
        yAxisLineColor      = R.color.chart_axis_text;
    }
    //@formatter:on
}
