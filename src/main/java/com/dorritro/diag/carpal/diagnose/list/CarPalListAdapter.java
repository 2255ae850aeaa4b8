/*
 * Sets this app's row layout, background drawables for normal, selected, highlighted,
 * gray-highlighted and group rows, and the text and unit colours on the shared list adapter.
 */
package com.dorritro.diag.carpal.diagnose.list;

import android.content.Context;

import com.dorritro.ble.R;
import com.dorritro.diagnose.core.module.diagnose.list.ListAdapter;

public class CarPalListAdapter extends ListAdapter {
    public CarPalListAdapter(Context context) {
        super(context);
        layoutRes = R.layout.item_car_list;
        themeBgRes = R.drawable.diagnose_home_item_bg;
        selectBgRes = R.drawable.diagnose_list_item_bg;
        highlightBgRes = R.drawable.diagnose_list_fault_bg;
        grayHighlightBgRes = R.drawable.diagnose_list_fault_bg_normal;
        textColorRes = R.color.diagnose_font;
        unitColorRes = R.color.white;
        groupBgRes = R.drawable.diagnose_list_group_item_bg;
    }
}
