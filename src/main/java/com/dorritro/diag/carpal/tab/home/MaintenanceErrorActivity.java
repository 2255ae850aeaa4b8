/*
 * Shows a maintenance error page whose back button and btn_edit both close it. When the main_tain
 * extra is non-empty, init also pops up a CommonDialog with the unsupported-function tip and a
 * confirm label over a black navigation bar.
 */
package com.dorritro.diag.carpal.tab.home;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.lxj.xpopup.XPopup;
import com.dorritro.ble.R;
import com.dorritro.commons.util.LLog;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.widget.CommonDialog;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diagnose.view.BaseApp;

public class MaintenanceErrorActivity extends BaseActivity{
    /**
     * Replaced in init by the extra, which is null when absent; TextUtils.isEmpty treats null and
     * empty alike, so either one skips the dialog.
     */
    public String maintainInfo ="";
    @Override
    public void init() {
        setContentView(R.layout.activity_maintenance_error);
        maintainInfo = getIntent().getStringExtra("main_tain");
        LLog.logError("bcf",TAG +"--maintain="+maintainInfo);

        if(!TextUtils.isEmpty(maintainInfo)){
            CommonDialog clearDialog = new CommonDialog(mContext, null, BaseApp.getContext().getString(R.string.local_software_function_not_support_tips), "", BaseApp.getContext().getString(R.string.app_confirm));
            // The popup is shown during init, right after setContentView, so it appears on top of
            // this page's layout.
            new XPopup.Builder(mContext)
                    .navigationBarColor(ContextCompat.getColor(BaseApp.getContext(), R.color.black))
                    .asCustom(clearDialog)
                    .show();
        }

    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.tb_top_view));
        TitleBar titlebar = findViewById(R.id.title_bar);
        titlebar.setLeftOnViewClickListener(this::finish);
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.btn_edit).setOnClickListener(view -> {
            finish();
        });
    }

}
