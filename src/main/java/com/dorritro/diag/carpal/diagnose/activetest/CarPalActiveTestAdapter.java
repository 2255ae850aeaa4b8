/*
 * Sets this app's row layout and the locked, unlocked, label, value and unit colours on the shared
 * active-test list adapter.
 */
package com.dorritro.diag.carpal.diagnose.activetest;

import com.dorritro.ble.R;
import com.dorritro.diagnose.core.module.diagnose.activetest.ActiveTestNewAdapter;
import com.dorritro.diagnose.tool.DiagnoseTool;

public class CarPalActiveTestAdapter extends ActiveTestNewAdapter {
    public CarPalActiveTestAdapter() {
        itemLayoutId = R.layout.item_car_active_test_main;
        lockedTextColor = R.color.diagnose_list_lock;
        unlockedTextColor = R.color.white;
        labelColor = R.color.diagnose_list_lock;
        valueColor = R.color.white;
        // Only the unit colour depends on the OEM mode: red for the second OEM OBD mode, the
        // highlight colour otherwise.
        if (DiagnoseTool.isSecondOemObd()) {
            unitColor = R.color.com_bad_red;
        }else {
            unitColor = R.color.diagnose_font_highlight;
        }
    }
}
