/*
 * Gives freeze frame rows this app's layout, help icons and title, value, content and label
 * colours; the content colour then changes by OEM mode.
 */
package com.dorritro.diag.carpal.diagnose.freeze;

import android.content.Context;

import com.dorritro.ble.R;
import com.dorritro.diagnose.core.module.diagnose.freeze.FreezeAdapter;
import com.dorritro.diagnose.tool.DiagnoseTool;

public class CarPalFreezeAdapter extends FreezeAdapter {
    public CarPalFreezeAdapter(Context context) {
        super(context);
        layoutRes = R.layout.item_car_freeze_frame;
        titleColor = R.color.font_color;
        valueColor = R.color.diagnose_font;
        contentColor = R.color.diagnose_font_highlight;
        labelColor = R.color.diagnose_font_second;
        helpIconNormal = R.drawable.diagnose_active_test_help;
        helpIcon = R.drawable.diagnose_active_test_help_den;
        // The checks run in this order, so if both OEM modes report true the second wins and
        // content is red; with neither, the highlight colour stays.
        if (DiagnoseTool.isFirstOemObd()) {
            contentColor = R.color.white;
        }
        if (DiagnoseTool.isSecondOemObd()) {
            contentColor = R.color.com_bad_red;
        }
    }
}
