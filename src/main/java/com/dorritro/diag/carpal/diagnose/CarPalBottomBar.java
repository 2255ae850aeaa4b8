/*
 * Restyles the diagnosis bottom bar: after the base bar is built on llBottom, it swaps in its own
 * button background drawable and text color resources.
 */
package com.dorritro.diag.carpal.diagnose;

import com.dorritro.diag.carpal.R;
import android.view.View;

import com.dorritro.diagnose.core.widget.BottomBar;

/**
 * 诊断页面底部按钮样式定制
 */
public class CarPalBottomBar extends BottomBar {

    public CarPalBottomBar(View llBottom) {
        super(llBottom);

        btnBackground = R.drawable.carpal_bg_diag_button;
        btnTextColor = R.color.carpal_btn_menu_colors;
    }
}
