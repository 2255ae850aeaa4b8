/*
 * Reuses the base describe-row adapter, but after the base constructor runs it swaps in a CarPal
 * row layout and the title and value colors.
 */
package com.dorritro.diag.carpal.diagnose.report.adapter;

import android.content.Context;

import com.dorritro.ble.R;
import com.dorritro.diagnose.core.module.diagnose.report.adapter.ReportDescribeAdapter;

public class CarPalReportDescribeAdapter extends ReportDescribeAdapter {
    public CarPalReportDescribeAdapter(Context context, String[] mDes) {
        super(context, mDes);
        layoutId = R.layout.report_recycler_item_describe_carpal;//布局文件
        titleColor = R.color.diagnose_font;//文字颜色
        contentColor = R.color.textColorTitle;//数值颜色
    }
}
