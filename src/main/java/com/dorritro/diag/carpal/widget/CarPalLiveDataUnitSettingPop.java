/*
 * Reuses the unit-setting popup from the core widget library, passing its imperial and metric
 * selections and click listener straight through, and only supplies this app's own popup layout.
 */
package com.dorritro.diag.carpal.widget;

import com.dorritro.diag.carpal.R;
import android.content.Context;
import android.view.View;

import com.dorritro.diagnose.core.widget.LiveDataUnitSettingPop;

public class CarPalLiveDataUnitSettingPop extends LiveDataUnitSettingPop {

    public CarPalLiveDataUnitSettingPop(Context context, String imperialSelect, String metricSelect, View.OnClickListener onClickListener) {
        super(context, imperialSelect, metricSelect, onClickListener);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_live_data_unit_setting;
    }
}
