/*
 * Supplies the base report list activity with its layout and a CarPal row adapter, so report rows
 * use CarPal item layouts and status colors.
 */
package com.dorritro.diag.carpal.diagnose.report;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.diagnose.report.adapter.CarPalReportRVAdapter;
import com.dorritro.diagnose.core.activity.ReportRVActivity;
import com.dorritro.diagnose.core.module.diagnose.report.ReportRVAdapter;

/**
 * 报告界面
 */
public class CarPalReportRVActivity extends ReportRVActivity {

    @Override
    public int getContentLayoutId() {
        return R.layout.report_activity_rv;
    }

    @Override
    public ReportRVAdapter createAdapter() {
        // A new adapter is created each time this is called, bound to the activity's context.
        return new CarPalReportRVAdapter(context);
    }
}
