/*
 * Supplies a combined live-data graph with this app's layout, four fixed line colours and an axis
 * colour taken from the theme's font colour.
 */
package com.dorritro.diag.carpal.diagnose.livedata;

import android.graphics.Color;

import com.dorritro.ble.R;
import com.dorritro.diagnose.core.module.diagnose.livedata.LiveDataCombGraphFragment;

public class CarPalLiveDataCombGraphFragment extends LiveDataCombGraphFragment {

    public static CarPalLiveDataCombGraphFragment newInstance() {
        return new CarPalLiveDataCombGraphFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_car_live_data_comb_graph;
    }

    @Override
    public void initExtra() {
        //#94d3e1 | #ffa959 | #039500 |  #1093ff
        lineColors = new int[]{
                Color.rgb(148, 211, 225),
                Color.rgb(255, 169, 89),
                Color.rgb(3, 149, 0),
                Color.rgb(16, 147, 255),
        };

        // Resolved through context.getColor, so context must already be set when initExtra runs.
        axisColor = context.getColor(R.color.font_color);
    }
}
