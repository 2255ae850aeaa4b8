package com.dorritro.diag.carpal.diagnose;

import android.view.View;

import com.dorritro.diagnose.core.widget.BottomBar;

/**
 * 诊断页面底部按钮样式定制
 */
public class CarPalBottomBar extends BottomBar {

    public CarPalBottomBar(View llBottom) {
        super(llBottom);

        // These are set after super so they replace the values left by the base constructor.
        btnBackground = 2131231158;
        btnTextColor = 2131099818;
    }
}
