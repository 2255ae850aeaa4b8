/*
 * Shows, read-only, the device information text built by CoreUtils.buildDeviceInfoSimple from the
 * static Constants.mVin and Constants.mVehInfo, under a fixed title with a back control that
 * finishes the activity.
 */
package com.dorritro.diag.carpal.tab.me;

import android.widget.TextView;

import butterknife.BindView;

import com.dorritro.ble.R;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.diag.carpal.base.BaseActivity;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diagnose.core.utils.CoreUtils;

public class FeedBackInfoActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_content)
    TextView tv_content;

    @Override
    public void init() {
        setContentView(R.layout.activity_feedback_info);
    }

    @Override
    public void initData() {
        super.initData();
        // The VIN and vehicle info are read when initData runs, so later changes to Constants do
        // not refresh the text.
        String info = CoreUtils.buildDeviceInfoSimple(mContext, null, "", "", 0, Constants.mVin, Constants.mVehInfo);
        tv_content.setText(info);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        titleBar.setLeftOnViewClickListener(this::goBack);
        titleBar.setTitle("查看反馈附带信息");
        setStatusBar(findViewById(R.id.tb_top_view));
    }


    private void goBack() {
        finish();
    }
}
