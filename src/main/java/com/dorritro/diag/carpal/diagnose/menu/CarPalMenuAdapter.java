/*
 * Customizes the base menu adapter by swapping its item layout, text color and highlight color
 * resource in the constructor. These assignments run after super(context), so they replace
 * whatever the base constructor set.
 */
package com.dorritro.diag.carpal.diagnose.menu;

import android.content.Context;

import com.dorritro.ble.R;
import com.dorritro.diagnose.core.module.diagnose.menu.MenuAdapter;

/**
 * <DL>
 * <DT>CarPalMenuAdapter</DT>
 * <DD>车机料号诊断主页功能区域菜单适配器, 修改布局/字体颜色/选中色</DD>
 * </DL>
 *
 */
public class CarPalMenuAdapter extends MenuAdapter {
    public CarPalMenuAdapter(Context context) {
        super(context);

        itemLayoutRes = R.layout.carpal_item_menu;

        itemTextColor = R.color.carpal_item_menu_text;

        highlightColor = R.color.color_theme;
    }
}
