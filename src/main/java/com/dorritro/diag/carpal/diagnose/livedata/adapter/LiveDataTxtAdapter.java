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
        simpleLayoutId      = 2131558705;
        chartLayoutId       = 2131558706;
        dashboardLayoutId   = 2131558709;

        labelColor          = R.color.font_color;

        // The value colour and alert colour are always switched together, as a pair from one of
        // two sets.
        if (DiagnoseTool.isFirstOemObd()) {
            valueColor        = 2131100238;
            alertColor        = 2131100241;
        } else {
            valueColor        = 2131100240;
            alertColor        = 2131100239;
        }

        accentColor         = 2131100237;
        chartLineColor      = 2131100233;
        circleColor         = 2131100233;
        highlightColor      = 2131100233;
        // Reads context, which is used after super(...) has returned.
        chartBackgroundColor= ContextCompat.getColor(context, R.color.diagnose_card);
        legendColor         = 2131100233;

        xAxisTextColor      = Color.parseColor("#FF999999");
        xAxisGridColor      = 2131100232;
        xAxisLineColor      = 2131100232;
        yAxisGridColor      = 2131100232;
        yAxisTextColor      = ContextCompat.getColor(context, R.color.white);
        yAxisLineColor      = 2131100232;
    }
    //@formatter:on
}
