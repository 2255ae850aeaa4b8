/*
 * Menu screen offering two entries, diagnosis records and maintenance records. The bound click
 * handler opens the matching activity. The diagnosis entry sends down_type 0 and an empty
 * main_tain. The maintenance entry opens the maintenance grid, and a tap there supplies a
 * maintenance value of its own.
 */
package com.dorritro.diag.carpal.history;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.widget.TitleBar;

/**
 * 诊断记录和保养记录选择页面
 */
public class HistoricalDiagnosisMenuActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @Override
    public void init() {
        setContentView(R.layout.activity_historical_diagnosis_menu);
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.tb_top_view));
        // The title bar's left action closes this menu.
        titleBar.setLeftOnViewClickListener(() -> finish());

    }

    @Override
    public void initView() {
        super.initView();
    }


    @OnClick({R.id.ll_history_record, R.id.ll_history_maintenance})
    public void onClick(View v) {
        // Only the two ids listed in @OnClick reach this switch. Any other id does nothing.
        switch (v.getId()) {
            case R.id.ll_history_record:
                Intent intent = new Intent(mContext, HistoricalDiagnosisActivity.class);
                intent.putExtra("down_type", 0);
                // An empty main_tain is sent here, unlike the maintenance screen, which passes the
                // tapped item's maintenance value.
                intent.putExtra("main_tain", "");
                mContext.startActivity(intent);
                break;
            case R.id.ll_history_maintenance:
                Intent intent2 = new Intent(mContext, HidtorycalDiagnosisMaintenanceActivity.class);
                mContext. startActivity(intent2);
                break;
        }
    }
}
